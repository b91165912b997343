/*
 * Shows a fixed list of introduction items, built in code, for the user to pick from, and returns
 * the chosen items to the caller. initUI fills the list and hands it to IntroductionAdapter. On
 * confirm, the selection is read from the adapter's getSelectDatas, stored as a parcelable list
 * extra under "infos", and the screen finishes with result code 3. Back finishes without setting a
 * result. No network request or event bus is used here.
 */
package edu.zalratec.teacher;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import edu.zalratec.adapter.IntroductionAdapter;
import edu.zalratec.model.IntroductionInfo;

import java.util.ArrayList;

public class IntroductionSelectActivity extends BaseActivity implements View.OnClickListener {
    private RelativeLayout back_lyt;

    private TextView title;

    private TextView confirm;

    private ListView introductionlist;

    IntroductionAdapter introductionAdapter;

    public Context mContext;

    /**
     * Filled only in initUI from constant entries. Ids 1 to 7 appear twice, so an id does not pick
     * out a single row.
     */
    ArrayList<IntroductionInfo> datas = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_introductionselect);
        mContext = this;

        initUI();
    }

    private void initUI() {
        back_lyt = (RelativeLayout) findViewById(R.id.back_lyt);
        title = (TextView) findViewById(R.id.title);
        confirm = (TextView) findViewById(R.id.confirm);
        introductionlist = (ListView) findViewById(R.id.introductionlist);
        title.setText("选择导读");
        confirm.setOnClickListener(this);
        back_lyt.setOnClickListener(this);
        // Every entry shares the fourth argument 2, the type "video", the same duration and date
        // texts, and a false last argument. Only id, title and image address vary.
        datas.add(new IntroductionInfo("1", "高原小城1", "1", 2, "video", "https://ss3.bdstatic.com/70cFv8Sh_Q1YnxGkpoWK1HF6hhy/it/u=1952262159,1630835076&fm=27&gp=0.jpg", "02:45", "2018-3-29", false));
        datas.add(new IntroductionInfo("2", "生平", "1", 2, "video", "https://ss2.bdstatic.com/70cFvnSh_Q1YnxGkpoWK1HF6hhy/it/u=2809576112,626361756&fm=27&gp=0.jpg", "02:45", "2018-3-29", false));
        datas.add(new IntroductionInfo("3", "高原小城3", "1", 2, "video", "https://ss3.bdstatic.com/70cFv8Sh_Q1YnxGkpoWK1HF6hhy/it/u=1952262159,1630835076&fm=27&gp=0.jpg", "02:45", "2018-3-29", false));
        datas.add(new IntroductionInfo("4", "高原小城4", "1", 2, "video", "https://ss3.bdstatic.com/70cFv8Sh_Q1YnxGkpoWK1HF6hhy/it/u=1952262159,1630835076&fm=27&gp=0.jpg", "02:45", "2018-3-29", false));
        datas.add(new IntroductionInfo("5", "高原小城5", "1", 2, "video", "https://ss3.bdstatic.com/70cFv8Sh_Q1YnxGkpoWK1HF6hhy/it/u=1952262159,1630835076&fm=27&gp=0.jpg", "02:45", "2018-3-29", false));
        datas.add(new IntroductionInfo("6", "高原小城6", "1", 2, "video", "https://ss3.bdstatic.com/70cFv8Sh_Q1YnxGkpoWK1HF6hhy/it/u=1952262159,1630835076&fm=27&gp=0.jpg", "02:45", "2018-3-29", false));
        datas.add(new IntroductionInfo("7", "高原小城7", "1", 2, "video", "https://ss3.bdstatic.com/70cFv8Sh_Q1YnxGkpoWK1HF6hhy/it/u=1952262159,1630835076&fm=27&gp=0.jpg", "02:45", "2018-3-29", false));
        // This second run repeats ids 1 to 7 in the same order.
        datas.add(new IntroductionInfo("1", "高原小城1", "1", 2, "video", "https://ss3.bdstatic.com/70cFv8Sh_Q1YnxGkpoWK1HF6hhy/it/u=1952262159,1630835076&fm=27&gp=0.jpg", "02:45", "2018-3-29", false));
        datas.add(new IntroductionInfo("2", "高原小城2", "1", 2, "video", "https://ss3.bdstatic.com/70cFv8Sh_Q1YnxGkpoWK1HF6hhy/it/u=1952262159,1630835076&fm=27&gp=0.jpg", "02:45", "2018-3-29", false));
        datas.add(new IntroductionInfo("3", "高原小城3", "1", 2, "video", "https://ss3.bdstatic.com/70cFv8Sh_Q1YnxGkpoWK1HF6hhy/it/u=1952262159,1630835076&fm=27&gp=0.jpg", "02:45", "2018-3-29", false));
        datas.add(new IntroductionInfo("4", "高原小城4", "1", 2, "video", "https://ss3.bdstatic.com/70cFv8Sh_Q1YnxGkpoWK1HF6hhy/it/u=1952262159,1630835076&fm=27&gp=0.jpg", "02:45", "2018-3-29", false));
        datas.add(new IntroductionInfo("5", "高原小城5", "1", 2, "video", "https://ss3.bdstatic.com/70cFv8Sh_Q1YnxGkpoWK1HF6hhy/it/u=1952262159,1630835076&fm=27&gp=0.jpg", "02:45", "2018-3-29", false));
        datas.add(new IntroductionInfo("6", "高原小城6", "1", 2, "video", "https://ss3.bdstatic.com/70cFv8Sh_Q1YnxGkpoWK1HF6hhy/it/u=1952262159,1630835076&fm=27&gp=0.jpg", "02:45", "2018-3-29", false));
        datas.add(new IntroductionInfo("7", "高原小城7", "1", 2, "video", "https://ss3.bdstatic.com/70cFv8Sh_Q1YnxGkpoWK1HF6hhy/it/u=1952262159,1630835076&fm=27&gp=0.jpg", "02:45", "2018-3-29", false));

        introductionAdapter = new IntroductionAdapter(mContext);
        introductionAdapter.setData(datas);
        introductionlist.setAdapter(introductionAdapter);
        introductionlist.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.confirm:
                // This local datas shadows the field. The cast needs getSelectDatas to return an
                // ArrayList at runtime, or a ClassCastException follows.
                // putParcelableArrayListExtra only compiles because IntroductionInfo implements
                // Parcelable.
                ArrayList<IntroductionInfo> datas = (ArrayList<IntroductionInfo>) introductionAdapter.getSelectDatas();
                Intent intent = new Intent();
                Log.i("test", "datas.size():" + datas.size());
                intent.putParcelableArrayListExtra("infos", datas);
                // The result code is 3, not RESULT_OK, so a caller that tests for RESULT_OK will
                // not take this as a selection.
                setResult(3, intent);
                finish();
                break;
            case R.id.back_lyt:
                // Finishing without setResult gives the caller RESULT_CANCELED and no data.
                finish();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
