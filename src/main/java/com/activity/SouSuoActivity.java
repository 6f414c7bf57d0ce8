/*
 * Runs the search screen: it reads a MyListBen passed under "list_sou" and prints the URLs of its
 * attribute groups. It then offers a room spinner, a price spinner and a keyword field. The
 * spinner listeners store the chosen room label in Room and the price bounds in price_min_number
 * and price_max_number; onClick reads these shared fields. On confirm it turns the room into an
 * attribute code and appends the price bounds, the code and the URL-encoded keyword onto
 * ipUtils.Ipsousuo. It then posts android=1 to that URL. The Handler parses the reply into
 * MyListBen. A non-null goods list opens SousuoDetailsActivity with it under "list_sousuo";
 * otherwise a toast is shown and the screen closes.
 */
package com.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.Toast;

import com.Ben.MyListBen;
import com.example.xungewo.R;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.utils.ipUtils;

import java.io.UnsupportedEncodingException;
import java.lang.reflect.Type;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

/**
 * 搜索界面
 */
public class SouSuoActivity extends Activity implements View.OnClickListener {
    private String dataStr = null;
    private Spinner roomSp1 = null;
    private Spinner priceSp2 = null;
    private EditText search_ed1;
    private HttpUtils httpUtils = new HttpUtils();
    private String All;
    private String Room;
    private String Price;
    private Button sousuo_fanhuiBtn;
    private Button sureBtn;
    private String Ipsousuo2;
    private RelativeLayout Rlselect;
    private String responseInfo;
    /**
     * Starts as an empty list and is replaced by the parsed goods list on each reply; the handler
     * tests it for null.
     */
    private List<MyListBen.Goods> goods_list = new ArrayList<MyListBen.Goods>();
    private List<MyListBen.Goods> goods_all_list = new ArrayList<MyListBen.Goods>();
    private Handler handler;
    private String filter_attr;
    /**
     * Holds the attribute code sent for the chosen room: "0" when Room is null, "549", "692",
     * "545" or "1857" for the four labels.
     */
    private String filter_attr_number;
    private String price_min;
    /**
     * price_min_number and price_max_number are written only by the price spinner listener and are
     * read as they stand when the URL is built.
     */
    private String price_min_number;
    private String price_max;
    private String price_max_number;
    private String keyword;
    private String plot_name;
    private RelativeLayout seach_Rl1;
    private RelativeLayout seach_Rl2;
    private RelativeLayout seach_Rl3;
    private RelativeLayout seach_Rl4;
    private RelativeLayout seach_Rl5;
    private RequestParams params;
    
    private ArrayAdapter<String> Sp1Adapter = null;// 适配器1
    private ArrayAdapter<String> Sp2Adapter = null;// 适配器2
    /**
     * These labels must match the strings tested in onClick exactly; a label with no match leaves
     * filter_attr_number as "".
     */
    private String[] room = { "一室", "两室", "三室", "四室"};
    /**
     * The price listener compares the selected item against these exact strings, so renaming an
     * entry here without changing the listener leaves the previous bounds in place.
     */
    private String[] price = { "1000元以下", "1000-1500元", "1500-2000元", "2000-3000元",
            "3000-5000元", "5000-7000元", "7000-10000元", "10000元以上" };
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_search);
        //找控件
        findView();
        Bundle extras = getIntent().getExtras();
        // The starting Intent must carry extras holding a MyListBen under "list_sou", because both
        // extras and deld are used without a check.
        MyListBen deld = (MyListBen) extras.getSerializable("list_sou");
        List<MyListBen.All_attr_list> personlist=deld.getAll_attr_list();
        for(int i=0;i<personlist.size();i++){
            List<MyListBen.Attr_list> attr_lists = personlist.get(i).getAttr_list();
            // The inner list is indexed with the outer counter i; a group of i entries or fewer
            // prints null.
            String str=i<attr_lists.size()?attr_lists.get(i).getUrl():null;
            System.out.println(str);
            
            // Fetches the same group again from deld, and the inner loop prints the URL of every
            // entry in group i.
            attr_lists=deld.getAll_attr_list().get(i).getAttr_list();
            
            for(int j=0;j<attr_lists.size();j++){
                String str_name=attr_lists.get(j).getUrl();
                System.out.println(str_name);
            }
        }
        //对返回值进行解析
        handler=new Handler(){
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                // A failed request sends a message with no obj, so the body is null and the else
                // branch shows "数据错误".
                responseInfo=(String) msg.obj;
                System.out.println("--------返回数据----"+responseInfo);
                if(responseInfo!=null){
                    //解析JSON
                    Gson gson=new Gson();
                    Type type=new TypeToken<MyListBen>(){}.getType();
                    // The body is parsed as a MyListBen, and only its goods list is used below.
                    MyListBen myListBen=gson.fromJson(responseInfo, type);
                    
                    goods_list=myListBen.getGoods_list();
                    if(goods_list!=null){
                        // A new MyListBen carrying only the goods list is passed on, so
                        // SousuoDetailsActivity receives no attribute lists.
                        MyListBen dd=new MyListBen();
                        dd.setGoods_list(goods_list);
                        Bundle bundle=new Bundle();
                        bundle.putSerializable("list_sousuo", dd);
                        Intent intent=new Intent(SouSuoActivity.this,SousuoDetailsActivity.class);
                        intent.putExtras(bundle);
                        // This screen stays open under the results; a later confirm sends a new
                        // request, and its reply opens another results screen.
                        startActivity(intent);
                        System.out.println("发送成功----------------------");
                    }else{
                        // Only a null list reaches this branch; an empty but non-null list still
                        // opens SousuoDetailsActivity with zero rows.
                        Toast.makeText(SouSuoActivity.this, "无搜索结果", Toast.LENGTH_SHORT).show();
                        finish();
                    }
                }else{
                    Toast.makeText(SouSuoActivity.this, "数据错误", Toast.LENGTH_LONG).show();
                }
            }
                };
            }
    
    //找控件
    public void findView() {
     
            roomSp1 = (Spinner) findViewById(R.id.Search_FD_s1);
            priceSp2 = (Spinner) findViewById(R.id.Search_FD_s2);
            search_ed1 = (EditText) findViewById(R.id.search_ed1);
            Rlselect = (RelativeLayout) findViewById(R.id.Rlselect);
            sousuo_fanhuiBtn = (Button) findViewById(R.id.sousuo_fanhuiBtn);
            sureBtn = (Button) findViewById(R.id.sureBtn);

            Rlselect.setOnClickListener(this);
            sousuo_fanhuiBtn.setOnClickListener(this);
            sureBtn.setOnClickListener(this);
           
          
            // 室
            Sp1Adapter = new ArrayAdapter<String>(this,R.layout.simple_spinner_item, room);
            roomSp1.setAdapter(Sp1Adapter);
            // Room and Price are set only by the listeners below. Until the room listener fires,
            // onClick sees Room as null and sends filter_attr 0.
            roomSp1.setSelection(0, true);

            Sp2Adapter = new ArrayAdapter<String>(this,R.layout.simple_spinner_item, price);
            priceSp2.setAdapter(Sp2Adapter);
            priceSp2.setSelection(0, true);

            roomSp1.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view,
                        int position, long id) {
                    // Room stores the label text itself, and onClick maps it to an attribute code
                    // later.
                    Room = roomSp1.getSelectedItem().toString();
                    Toast.makeText(SouSuoActivity.this, roomSp1.getSelectedItem().toString(), Toast.LENGTH_LONG).show();

                }
                @Override
                public void onNothingSelected(AdapterView<?> parent) {
                }
            });
           //钱
            priceSp2.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view,
                        int position, long id) {
                    // Each label maps to a pair of bounds; for example "3000-5000元" gives min 3000
                    // and max 5000, and "10000元以上" gives 10000 to 1000000.
                    Price = priceSp2.getSelectedItem().toString();
                    if(Price==null){
                        price_min_number="0";
                        price_max_number="0";
                        System.out.println("没选钱-----------------------");
                    }else if(Price.equals("10000元以上")||Price==null){
                        price_min_number="10000";
                        price_max_number="1000000";
                    }else if(Price.equals("1000元以下")||Price==null){
                        price_min_number="0";
                        price_max_number="1000";
                    }else if(Price.equals("1000-1500元")||Price==null){
                        price_min_number="1000";
                        price_max_number="1500";
                    }else if(Price.equals("1500-2000元")||Price==null){
                        price_min_number="1500";
                        price_max_number="2000";
                    }else if(Price.equals("2000-3000元")||Price==null){
                        price_min_number="2000";
                        price_max_number="3000";
                    }else if(Price.equals("3000-5000元")||Price==null){
                        price_min_number="3000";
                        price_max_number="5000";
                    }else if(Price.equals("5000-7000元")||Price==null){
                        price_min_number="5000";
                        price_max_number="7000";
                    }else if(Price.equals("7000-10000元")||Price==null){
                        price_min_number="7000";
                        price_max_number="10000";
                    }
                }
                @Override
                public void onNothingSelected(AdapterView<?> parent) {
                }
            });

    }
      @Override
      public void onClick(View view) {
          switch (view.getId()) {
          //点击确定按钮
          case R.id.sureBtn:
              // The code is cleared on every click, so the value from an earlier search never
              // carries over.
              filter_attr_number="";
              if (Room == null) {
                   filter_attr_number = "0";
                  System.out.println("没选室-------------------------");
              }else if (Room.equals("一室")||Room==null) {
                   filter_attr_number = "549";
              }else if (Room.equals("两室")||Room==null) {
                   filter_attr_number = "692";
              }else if (Room.equals("三室")||Room==null) {
                   filter_attr_number = "545";
              }else if (Room.equals("四室")||Room==null) {
                   filter_attr_number = "1857";
              }
              System.out.println(filter_attr_number+"-------------------------------------");
              // All only copies Room for the log line below and is not used to build the request.
              All=Room;
              System.out.println("---------------"+All);
              System.out.println("---------------"+plot_name);
              System.out.println(price_max_number+price_min_number+"-----------------");
               String ed1 = search_ed1.getText().toString();
               try {
                   // The keyword is encoded as UTF-8 form data, so a space becomes "+"; if the
                   // encoding is refused, the raw text is used instead.
                   plot_name=URLEncoder.encode(ed1, "UTF-8");
               } catch (UnsupportedEncodingException e) {
                   plot_name=ed1;
               }
               price_min="price_min=";
               // The parts are joined exactly as written, the keyword URL-encoded. For 两室, 1500-2000元
               // and keyword X the tail is "price_min=1500&price_max=2000&filter_attr=692&keyword=X".
               price_max="&price_max=";
               filter_attr="&filter_attr=";
               keyword="&keyword=";
              //将所有的字符串都传了进去
              Ipsousuo2=ipUtils.Ipsousuo+price_min+price_min_number+price_max+price_max_number+filter_attr+filter_attr_number+keyword+plot_name;
               System.out.println(Ipsousuo2);
              //发送请求
               params = new RequestParams();
               // The POST body carries only android=1; every search filter travels in the URL.
               params.addBodyParameter("android", "1");
               httpUtils.configCurrentHttpCacheExpiry(1000*10);
               // Each confirm sends a new request through the shared client, with no guard against
               // a second tap while one is pending.
               httpUtils.send(HttpRequest.HttpMethod.POST,Ipsousuo2,params, new RequestCallBack<String>() {
                    @Override
                   public void onFailure(HttpException error, String msg) {
                       // A failure hands the handler a message without a body, which shows a toast.
                       System.out.println("失败了吗？"+msg);
                       handler.sendMessage(Message.obtain());
                   }
                    @Override
                   public void onSuccess(ResponseInfo<String> responseInfos) {
                       // On success the body string goes to the handler, which parses it and opens
                       // the results screen.
                       Message msg=Message.obtain();
                       msg.obj=responseInfos.result;
                       handler.sendMessage(msg);
                       
                   }
               });
              
              break;
          //返回
          case R.id.sousuo_fanhuiBtn:
              // Back closes the search screen and sends no result.
              finish();
              break;
          default:
              break;
          }
      }

   }
