/*
 * Shows search results: onCreate reads the MyListBen passed under "list_sousuo" and hands its
 * goods list to a MyListViewAdapter for the ListView. Tapping a row opens DetailsActivity with
 * that row's goods id under "id". The back button simply finishes. The list held in personlistall
 * is shared by the adapter and the click listener.
 */
package com.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;

import com.Adapter.MyListViewAdapter;
import com.Ben.MyListBen;
import com.example.xungewo.R;

import java.util.List;

/**
 * 搜索详情界面
 *
 */
public class SousuoDetailsActivity extends Activity implements View.OnClickListener {
    private ListView autoListView;
    private MyListViewAdapter adapter;
    private Button sousuo_fanhuiBtn1;
    private List<MyListBen.Goods> personlist;
    private List<MyListBen.Goods> personlistall;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_searchaddress);
        //找控件
        findView();
        //接收数据
        Bundle bundle=getIntent().getExtras();
        MyListBen deld=(MyListBen) bundle.getSerializable("list_sousuo");
        // The same list object backs the adapter and the click handler, so the row positions and
        // the list indexes refer to the same items.
        personlistall=deld.getGoods_list();

        //传入适配器
        adapter=new MyListViewAdapter(this, personlistall);
        autoListView.setAdapter(adapter);
        if(personlist==null){
            System.out.println("搜索无结果");
        }else{
            for(int i=0;i<personlist.size();i++){
                System.out.println("----------共"+personlist.size()+"条搜索房源--------------"+personlist.size());
                
            }
        }
      
    }
    //找控件
    public void findView(){
        sousuo_fanhuiBtn1=(Button) findViewById(R.id.sousuo_fanhuiBtn1);
        autoListView=(ListView) findViewById(R.id.searchListView);
        autoListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, int position,
                    long arg3) {
                //点击条目跳转到详情页
                Intent intent =new Intent(SousuoDetailsActivity.this, DetailsActivity.class);
                // The list index is the row position minus one; position 1 opens element 0, so the
                // row at position p shows the item at index p-1.
                intent.putExtra("id", personlistall.get(position-1).getId());
                startActivity(intent);
                
            }
        });
        sousuo_fanhuiBtn1.setOnClickListener(this);
        
    }
    @Override
    public void onClick(View view) {
        switch(view.getId()){
        //返回
        case R.id.sousuo_fanhuiBtn1:
            finish();
            break;
        }
    }
}
