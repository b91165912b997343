/*
 * Lets the user review a set of exercises passed in as the "infos" parcelable list and change
 * which ones are chosen. The chosen exercises are kept in a map keyed by exercise id and updated
 * by the adapter's onChoose and onRemoveChoose callbacks. Confirming returns result code 5 and
 * continuing returns code 4, each with the current selection as "infos"; going back returns no
 * data.
 */
package edu.zalratec.teacher;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import edu.zalratec.adapter.ExerciseAdapter;
import edu.zalratec.model.ExerciseInfo;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class ExercisePreviewActivity extends BaseActivity implements View.OnClickListener, ExerciseAdapter.OnChooseListener {

    private RelativeLayout back_lyt;
    private TextView title;
    public Context mContext;
    private List<View> viewContainter = new ArrayList<>();
    ListView practice_listview;
    ExerciseAdapter practiceAdapter;

    ArrayList<ExerciseInfo> practiceInfoDatas = new ArrayList<>();
    ArrayList<ExerciseInfo> selectedDatas = new ArrayList<>();
    /**
     * LinkedHashMap keeps insertion order, so the returned list follows the order of selection,
     * and because entries are keyed by id an exercise appears once.
     */
    Map<String, ExerciseInfo> selectedMap = new LinkedHashMap<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_exercisepreview);
        mContext = this;

        ArrayList<ExerciseInfo> tempDatas = getIntent().getParcelableArrayListExtra("infos");
        if (tempDatas != null && tempDatas.size() > 0) {
            for (int i = 0; i < tempDatas.size(); i++) {
                // Every passed-in exercise starts as selected; a repeated id replaces the earlier
                // value but keeps its first position.
                selectedMap.put(tempDatas.get(i).getId(), tempDatas.get(i));
            }
        }

        back_lyt = (RelativeLayout) findViewById(R.id.back_lyt);
        title = (TextView) findViewById(R.id.title);
        practice_listview = (ListView) findViewById(R.id.practice_listview);

        if (tempDatas != null && tempDatas.size() > 0) {
            for (int i = 0; i < tempDatas.size(); i++) {
                selectedMap.put(tempDatas.get(i).getId(), tempDatas.get(i));
            }
        }

        title.setText("习题");

        back_lyt.setOnClickListener(this);

        // The adapter shows exactly the list it was given, and this field is null when the extra
        // is missing.
        practiceInfoDatas = tempDatas;

        // Sets the adapter's second constructor flag to true and registers this activity for its
        // choose and remove callbacks.
        practiceAdapter = new ExerciseAdapter(mContext, true);
        practiceAdapter.setListener(this);
        practiceAdapter.setData(practiceInfoDatas);
        practice_listview.setAdapter(practiceAdapter);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.confirm:

                Intent intent = new Intent();

                // Rebuilt from the map on every press, so the result reflects every choose and
                // remove made since the screen opened.
                selectedDatas.clear();
                Iterator iter = selectedMap.entrySet().iterator();
                while (iter.hasNext()) {
                    Map.Entry entry = (Map.Entry) iter.next();
                    String key = (String) entry.getKey();
                    ExerciseInfo exerciseInfo = (ExerciseInfo) entry.getValue();
                    selectedDatas.add(exerciseInfo);
                }

                intent.putParcelableArrayListExtra("infos", selectedDatas);
                // Result code 5 tells the caller the selection is final; code 4 below tells it the
                // user wants to choose more.
                setResult(5, intent);// 提交结果
                finish();
                break;
            case R.id.continue_choose:
                Intent continueIntent = new Intent();

                selectedDatas.clear();
                Iterator continueIter = selectedMap.entrySet().iterator();
                while (continueIter.hasNext()) {
                    Map.Entry entry = (Map.Entry) continueIter.next();
                    String key = (String) entry.getKey();
                    ExerciseInfo exerciseInfo = (ExerciseInfo) entry.getValue();
                    selectedDatas.add(exerciseInfo);
                }

                continueIntent.putParcelableArrayListExtra("infos", selectedDatas);
                setResult(4, continueIntent);// 提交结果
                finish();
                break;
            case R.id.back_lyt:
                finish();  //返回
                break;
        }
    }

    @Override
    public void onChoose(ExerciseInfo info) {
        // Choosing an id that is already present keeps its place in the order and replaces the
        // stored object.
        selectedMap.put(info.getId(), info);
        Log.i("onChoose", "selectedMap.size():" + selectedMap.size());
    }

    @Override
    public void onRemoveChoose(ExerciseInfo info) {
        // Removing an id that is not selected leaves the map unchanged.
        selectedMap.remove(info.getId());
        Log.i("onChoose", "onRemoveChoose selectedMap.size():" + selectedMap.size());
    }
}
