/*
 * Shows a level's comments with feed ads mixed in, and lets a logged-in player post a comment.
 * onCreate binds the views and requests up to 100 comments for the levelKey and group intent
 * extras. When they arrive, one to three flow ads are loaded one after another through the
 * recursive loadBannerAd, and only then are the rows built by getData and addListview. getData and
 * showAdRule both read list and adDatas to decide which rows carry an ad view. Posting needs the
 * token extra; either close path finishes the activity and closes the banner.
 */
package rentebex.activitys;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import rentebex.baseframe.kengsdk.R;
import rentebex.core.KengSDK;
import rentebex.data.CommentData;
import rentebex.factorys.PublicizesFactory;
import rentebex.handler.ApiHandler;
import rentebex.handler.PublicizesHandler;
import rentebex.listeners.CommonCallListener;
import rentebex.listeners.FlowAdListener;
import rentebex.listeners.PostListener;
import rentebex.modules.FlowDataAd;
import rentebex.utils.Utils;
import rentebex.utils.ZLog;

public class CommentViewActivity extends KengBaseActivity {

    private RelativeLayout commentview;
    private TextView titlePageNum;//标题上的页数
    private Button sendMsgBtu;
    private ImageButton closeBtu;
    private EditText editMsg;
    private ListView commentListview;//评论列表
    /**
     * Holds the raw "data" array from the last successful list response.
     */
    private JSONArray _array;
    private CommentViewApapter adapter;
    /**
     * Replaced at the start of each getCommentList; getData and showAdRule read its size and
     * entries.
     */
    private ArrayList<CommentData> list;//单次评论数据请求数据列表
    /**
     * Ads in load order: getData matches index 0, 1 and 2 to different row ranges. It is set to
     * null when the screen closes.
     */
    private ArrayList<FlowDataAd> adDatas; //广告实例列表;
    private RelativeLayout commentviewtitle;//评论界面上的标题布局
    private TextView commentTips;//没有评论时的提示文字
    private TextView commentloadTips;//评论加载的提示
    private TextView editedTips;//评论编辑提示
    private String loginToken;//登录过后的许可token

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.rentebex_comment_view);
        commentview = findViewById(R.id.comment_view);
        titlePageNum = findViewById(R.id.comment_title_pagenum);
        sendMsgBtu = findViewById(R.id.comment_sendcomment);
        closeBtu = findViewById(R.id.comment_title_closebtu);
        editMsg = findViewById(R.id.comment_editview);
        commentListview = findViewById(R.id.comment_listview);
        commentviewtitle = findViewById(R.id.comment_title_layout);
        commentTips = findViewById(R.id.comment_tips);
        commentloadTips = findViewById(R.id.comment_load_tips);
        editedTips = findViewById(R.id.coment_edited_tips);
        if(editMsg!=null){
            editMsg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View arg0) {
                    // Only a null token shows this hint; the text "null" or an empty token hides
                    // the field further down instead.
                    if(loginToken == null){
                        Utils.showLongToast("需要登录后才可以评论哦！");
                    }
                }
            });
        }
        adDatas = new ArrayList<FlowDataAd>();
        commentviewtitle.setVisibility(View.GONE);
        // The list is requested before loginToken is read on the next line; the adapter gets
        // whatever loginToken holds when the load callbacks reach addListview.
        getCommentList(getIntent().getStringExtra("levelKey"),getIntent().getStringExtra("group"));//加载评论内容
        loginToken = getIntent().getStringExtra("token");
        // A missing extra, the literal text "null" and an empty string all count as logged out, so
        // the input and send button are hidden and a read-only tip is shown.
        if(loginToken == null || loginToken.equals("null") || loginToken.equals("")){//如果玩家不是登录状态
            sendMsgBtu.setVisibility(View.GONE);
            editMsg.setVisibility(View.GONE);
            editedTips.setVisibility(View.VISIBLE);
            editedTips.setText("快来看看小伙伴都说了啥！");
        }else{

            sendMsgBtu.setOnClickListener(new View.OnClickListener() {//给发送按钮添加点击事件

                @Override
                public void onClick(View arg0) {
                    closeKeyboard();//关闭软键盘
                    String content =editMsg.getText().toString();
                    // Any text under 15 characters is rejected before anything is sent; for
                    // example, a 10-character comment only shows the length toast.
                    if(content.length()<15){
                        Utils.showLongToast("评论失败，请发表满15字的评论！");
                    }else if(content.length()==0||content==null||content==""){
                        Utils.showLongToast("评论失败，评论内容不能为空！");

                    }else{
                        // avatar and parentId are sent as the literal text "null"; group and
                        // levelKey come from the same intent extras that were used to load the
                        // list.
                        Map<String, String> params = new HashMap<>();
                        params.put("group",getIntent().getStringExtra("group"));
                        params.put("levelKey",getIntent().getStringExtra("levelKey"));
                        params.put("avatar","null");
                        params.put("content",content);
                        params.put("parentId","null");
                        params.put("token",loginToken);
                        ApiHandler.post("level/api/commentSubmit", params, new PostListener() {

                            @Override
                            public void onSuccess(JSONObject data) {
                                try {
                                    int code = data.getInt("code");
                                    // Only code 0 hides the editor; other codes and parse errors
                                    // leave it open with a failure message.
                                    if(code == 0){//提交成功
                                        Utils.showLongToast("评论成功，管理员审核后才能展示!");
                                        // After a successful submit the field is hidden and the
                                        // send button stays visible but unclickable, so a second
                                        // submission from this screen is blocked.
                                        editMsg.setClickable(false);
                                        editMsg.setVisibility(View.GONE);
                                        sendMsgBtu.setClickable(false);
                                        editedTips.setVisibility(View.VISIBLE);
                                    }else{
                                        Utils.showLongToast("评论失败，请稍后再试！");
                                    }

                                } catch (JSONException e) {
                                    e.printStackTrace();
                                    Utils.showLongToast("评论失败，请稍后再试！");
                                }
                            }

                            @Override
                            public void onError(String err) {
                                ZLog.error("评论失败："+err);
                                Utils.showLongToast("评论失败，请稍后再试！");
                            }

                        });
                    }
                }
            });
        }
        commentListview.setOverScrollMode(View.OVER_SCROLL_NEVER);

        commentview.setOnClickListener(new View.OnClickListener(){

            @Override
            public void onClick(View arg0) {
                // A tap on the backdrop finishes the screen without calling mCmmonCloseListener2,
                // unlike the close button.
                finish();
                adDatas = null;
                KengSDK.getInstance().closeBanner();
            }

        });

        closeBtu.setOnClickListener(new View.OnClickListener(){

            @Override
            public void onClick(View arg0) {
                finish();
                adDatas = null;
                KengSDK.getInstance().closeBanner();
                // The static close listener is called at most once and then cleared, so a later
                // close from any screen does not call it again.
                if(KengSDK.mCmmonCloseListener2 != null){
                    KengSDK.mCmmonCloseListener2.onClose();
                }
                KengSDK.mCmmonCloseListener2 = null;
            }

        });


    }
    /**
     * 获取评论内容
     */
    public void getCommentList(String levelKey,String group){
        // list is replaced before the request, so it stays empty until a successful response fills
        // it.
        list = new ArrayList<CommentData>();
        Map<String, String> params = new HashMap<>();
        params.put("group", group);
        params.put("levelKey", levelKey);
        params.put("page", "1");
        params.put("size", "100");//最多加载前100条评论
        ApiHandler.post("level/api/commentList", params, new PostListener() {
            @Override
            public void onSuccess(JSONObject data) {
                try {
                    int code = data.getInt("code");
                    if(code == 0){
                        _array = data.getJSONArray("data");
                        ZLog.log("输出当前的评论："+_array);
                        for(int i=0;i<_array.length();i++){
                            JSONObject _obj = _array.getJSONObject(i);
                            list.add(new CommentData(_obj));
                        }
                        // An empty data array hides the loading tip, title and list and shows the
                        // no-comments tip; no ads are loaded in that case.
                        if(list==null ||list.size()==0){
                            commentloadTips.setVisibility(View.GONE);
                            commentviewtitle.setVisibility(View.GONE);
                            commentListview.setVisibility(View.GONE);
                            commentTips.setVisibility(View.VISIBLE);
                        }else{
                            int count ;
                            // The ad count grows with the number of comments: 5 comments give 1
                            // ad, 10 give 2, and 20 give 3.
                            if(list.size()<8){
                                count = 1;
                            }else if(list.size()<15){
                                count = 2;
                            }else{
                                count = 3;
                            }
                            // Rows are built only in onSuccess, after every requested ad has been
                            // tried; loadBannerAd only ever calls onSuccess, so onError is never
                            // reached from here.
                            loadBannerAd(count, adDatas, new CommonCallListener() {

                                @Override
                                public void onSuccess() {
                                    commentloadTips.setVisibility(View.GONE);
                                    commentviewtitle.setVisibility(View.VISIBLE);
                                    adapter = addListview(getData());
                                    commentListview.setAdapter(adapter);
                                    if(list==null || list.size()==0){
                                    }else{
                                        titlePageNum.setText(String.valueOf(list.size()));//遍历出数据条数
                                    }

                                }

                                @Override
                                public void onError(int errorCode, String msg) {
                                }
                            });
                        }

                    }else{
                        // A non-zero code, a JSON error or a failed request leaves the loading tip
                        // visible with the failure text and builds no rows.
                        commentloadTips.setText("评论内容获取失败！");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    commentloadTips.setText("评论内容获取失败！");
                }
            }

            @Override
            public void onError(String err) {
                ZLog.error("评论内容获取失败："+err);
                commentloadTips.setText("评论内容获取失败！");
            }

        });
    }

    /**
     * 加载广告列表
     * @param count  要加载的个数
     * @param list   存储广告内容的列表
     * @param listener 加载结束后的回调
     */
    public void loadBannerAd(int count,final ArrayList<FlowDataAd> list,final CommonCallListener listener){
        // Loads the ads one at a time: each onViewCreated adds the ad only if it produced a view,
        // then recurses with count-1. For example, count 3 with one null view ends with two
        // entries. The callback fires once count reaches 0.
        if(count>0){
            int size = PublicizesFactory.getAllFlowAd().size();
            // With no flow-ad platforms registered, or when createFlowAd returns null, the loop
            // ends early and keeps the ads it already has.
            if(size==0){
                listener.onSuccess();
            }else{
                final FlowDataAd ad = PublicizesHandler.getInstance().createFlowAd();
                if(ad!=null){
                    ad.load(new FlowAdListener() {

                        @Override
                        public void onViewCreated(View view) {
                            if(view!=null){
                                list.add(ad);
                            }
                            loadBannerAd(count-1, list, listener);
                        }
                    });

                }else{
                    listener.onSuccess();
                }
            }

        }else{
            listener.onSuccess();
        }
    }

    /**
     * 关闭软键盘
     */
    public void closeKeyboard(){
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE); 
        // Hides the soft keyboard for this window through the decor view's token, with no flags.
        imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0); 
    }



    /**适配listview
     * @param data 需要遍历的数据
     */
    public CommentViewApapter addListview(ArrayList<Map<String, Object>> data){
        // The key and view-id arrays are handed to CommentViewApapter together with loginToken;
        // the rows themselves come from getData's maps.
        CommentViewApapter adapter = new CommentViewApapter(
                this,data,//数据源
                R.layout.rentebex_comment_view_item,//item的xml实现
                new String[] {"username","usercomment","zannum"},  //数据对应的键
                new int[] {R.id.comment_item_username,R.id.comment_item_usercomment,R.id.comment_item_zannum},  //item布局中对应控件的ID
                loginToken);//把登陆成功后获取到的token值传入
        return adapter;
    }

    /**
     * 获得要进行展示的ListView的数据
     * @return 每条评论对应的数据列表
     */
    private ArrayList<Map<String, Object>> getData() {  
        // Builds one map per comment holding the CommentData and a random "icon" value;
        // "bannerview" is added only on rows that showAdRule picks.
        ArrayList<Map<String, Object>> data = new ArrayList<Map<String, Object>>();  
        if(list==null || list.size()==0){
            return data;
        }
        for(int i=0;i<list.size();i++){
            showAdRule(i);
            Map<String, Object> map = new HashMap<String, Object>();  
            map.put("commentdata", list.get(i));
            map.put("icon", Math.random());
            // With no ads, or with a first ad that has no view, no row gets a bannerview.
            if(adDatas==null||adDatas.size()==0 ){
            }else if(adDatas.get(0).getView()!=null){
                // For example, with 10 comments and 2 ads, row 1 falls to the last branch and gets
                // ad 0, and row 7 (2<i<8) gets ad 1. Row 14 would get ad 2 only if 15 or more
                // comments and 3 ads exist.
                if(list.size()<=2){
                    if(showAdRule(i)){
                        map.put("bannerview", adDatas.get(0).getView());
                    }
                }else if(2<i&&i<8){
                    if(showAdRule(i)){
                        if (adDatas.size()>1){
                            map.put("bannerview", adDatas.get(1).getView());
                        }
                    }

                }else if(8<=i&&i<15){
                    if(showAdRule(i)){
                        if(adDatas.size()>2){
                            map.put("bannerview", adDatas.get(2).getView());
                        }
                    }
                }else{
                    if(showAdRule(i)){
                        if(adDatas.size()>0){
                            map.put("bannerview", adDatas.get(0).getView());
                        }
                    }
                }
            }

            data.add(map);  
        }
        return data;  
    }
    /**
     * 信息流广告的展示规则
     * @param current 当前评论的位置
     * @return b   返回是否需要显示广告
     */
    private Boolean showAdRule(int current){
        // Rows 15 and above never get an ad, and row 14 exists only when there are at least 15
        // comments.
        Boolean b = false;

        // With 1 or 2 comments the last one is marked; with 3 or more, rows 1, 7 and 14.
        if(list.size()>0&&list.size()<=2){
            if(current == list.size()-1){
                b=true;
            }
        }else if(2<list.size()&&current<15){
            if(current == 1 || current ==7 ||current == 14){
                b = true;
            }
        }
        return b ;
    }


}
