/*
 * Runs the login screen: the login button checks that both fields are filled, then posts the
 * username and password to ipUtils.IpLogin through the shared HttpUtils instance. On success the
 * client's cookie store is published in MyCookieStore.cookieStore, and the reply body is handed to
 * the Handler built in onCreate, so the JSON is parsed on the main thread. An error code of "0"
 * marks the user as logged in, copies the broker id, name and phone into UserStatic, and closes
 * the screen. Any other reply shows the server's message. The register link opens
 * RegisterActivity, and the back button returns result code 100.
 */
package com.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.Ben.Messages;
import com.example.xungewo.R;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.utils.MyCookieStore;
import com.utils.UserStatic;
import com.utils.UtilsTime;
import com.utils.ipUtils;

import java.lang.reflect.Type;
import java.util.List;

import org.apache.http.client.CookieStore;
import org.apache.http.cookie.Cookie;
import org.apache.http.impl.client.DefaultHttpClient;

/**
 * 登录界面
 *
 */
public class LoginActivity extends Activity implements View.OnClickListener {
    
    private Button login_fanhuiBtn;
    private Button login_button;
    private EditText username;
    private EditText password;
    private String user;
    private String pass;
    /**
     * One instance serves every login click, and onSuccess reads the cookie store from this same
     * client, so the request has to be sent through it.
     */
    private HttpUtils httpUtils=new HttpUtils();
    private RequestParams params;
    private TextView RegisterTv;
    private Handler handler;
    private Messages messages;
    private String responseInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_login);
        //登录返回JSON数据
        handler=new Handler(){
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                // msg.obj is the body string from onSuccess, and it is kept in responseInfo after
                // handling.
                responseInfo=(String) msg.obj;
                System.out.println("登陆返回数据---------------------------"+responseInfo);
                // A null body skips every branch, so no toast is shown and the screen stays open.
                if(responseInfo!=null){
                    //解析JSON
                    Gson gson=new Gson();
                    Type type=new TypeToken<Messages>(){}.getType();
                    // A body that is not the server's JSON counts as a failed request.
                    try {
                        messages=gson.fromJson(responseInfo, type);
                    } catch (JsonSyntaxException e) {
                        messages=null;
                    }
                  
                      //判断登录状态
                    if(messages!=null&&"0".equals(messages.getError())){
                        //登录成功、状态为1
                        UserStatic.userStaic="1";
                        // The broker fields go into static fields of UserStatic, so they are still
                        // there after this activity finishes.
                        Messages.Admin_Info admin_Info = messages.getAdmin_info();
                        UserStatic.BrokerId=admin_Info.getUser_id();//ID
                        UserStatic.BrokerName=admin_Info.getUser_name(); //姓名
                        UserStatic.BrokerPhone=admin_Info.getPhone();//电话号
                        Toast.makeText(LoginActivity.this, "登录成功",
                                Toast.LENGTH_SHORT).show();
                        // No result is set on this path, so the caller gets the default
                        // RESULT_CANCELED rather than the 100 that the back button returns.
                        finish();
                    }else{
                        // The toast shows the server's own message when one was parsed; an
                        // unparsable body or a missing message shows "请求失败" instead.
                        Toast.makeText(LoginActivity.this, messages==null||messages.getMessage()==null?"请求失败":messages.getMessage(),
                               Toast.LENGTH_LONG).show();
                      }
                    }
            }
            
        };
        
        findView();
    }
    
    @Override
    public void onBackPressed() {
        System.out.println("******************************");
        // The system back key sets no result before finishing, unlike login_fanhuiBtn, which sets
        // code 100.
        super.finish();
    }
    
    //找控件
    public void findView(){
        login_fanhuiBtn=(Button) findViewById(R.id.login_fanhuiBtn);
        login_button=(Button) findViewById(R.id.login_button);
        username=(EditText) findViewById(R.id.login_name_et);
        // Focus starts in the username field, so typing goes there as soon as the screen opens.
        username.requestFocus();
        password=(EditText) findViewById(R.id.login_password_et);
        RegisterTv=(TextView) findViewById(R.id.noregisterTv);
        login_fanhuiBtn.setOnClickListener(this);
        login_button.setOnClickListener(this);
        RegisterTv.setOnClickListener(this);
    }
    
    @Override
    public void onClick(View view) {
        switch(view.getId()){
            //注册界面
            case R.id.noregisterTv:
                  Intent intent=new Intent();
                  intent.setClass(LoginActivity.this, RegisterActivity.class);
                  startActivity(intent);
                  break;
            //返回
            case R.id.login_fanhuiBtn:
                Intent data =new Intent();
                // The result is code 100 with an empty Intent; it carries no extras.
                setResult(100, data);
                finish();
                break;
            //登录
            case R.id.login_button:
                params=new RequestParams();
                // 1000*10 sets the cache expiry for this client's requests to 10,000 ms.
                httpUtils.configCurrentHttpCacheExpiry(1000*10);
                //获得用户名跟密码的文本
                user=username.getEditableText().toString();
                pass=password.getEditableText().toString();
                //传入服务器的参数
                params.addBodyParameter("username", user);//用户名
                params.addBodyParameter("password", pass);//密码
                //判断用户名跟密码不能为空
                if(TextUtils.isEmpty(user)){
                    UtilsTime.showMessage(LoginActivity.this, "手机号不能为空");
                }else if(TextUtils.isEmpty(pass)){
                    UtilsTime.showMessage(LoginActivity.this, "密码不能为空");
                }else {
                    //发送请求
                httpUtils.send(HttpRequest.HttpMethod.POST, ipUtils.IpLogin, params,
                        new RequestCallBack<String>() {

                            @Override
                            public void onFailure(HttpException error,
                                    String msg) {
                                // A failure shows the toast directly and never reaches the
                                // handler, so the login state in UserStatic is left unchanged.
                                Toast.makeText(LoginActivity.this, "请求失败", Toast.LENGTH_SHORT).show();
                                
                            }

                            @Override
                            public void onSuccess(
                                    ResponseInfo<String> responseInfos) {
                                //拿到cookie、状态
                                DefaultHttpClient dh = (DefaultHttpClient) httpUtils.getHttpClient();
                                //获取cookieStore  
                                MyCookieStore.cookieStore =  dh.getCookieStore();  
                                // The store is published before the reply is parsed, so it holds
                                // whatever cookies the server set, even when the body reports a
                                // login error.
                                CookieStore cs=dh.getCookieStore();
                               
                                List<Cookie> cookies = cs.getCookies(); 
                                for (int i = 0; i <cookies.size(); i++) {
                                    if("ECS_ID".equals(cookies.get(i).getName())){
                                       cookies.get(i).getValue();
                                        break;
                                    }    
                                      }    
                               
                                 //发送到handler
                                Message msg=Message.obtain();
                                // result is the response body as a string; posting it to the
                                // handler moves parsing and UI work into handleMessage.
                                msg.obj=responseInfos.result;
                                handler.sendMessage(msg);
                               
                            }
                        });
                }
                break;
        }
    }
}
