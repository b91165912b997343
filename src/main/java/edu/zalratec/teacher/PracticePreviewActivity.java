/*
 * Shows the exercises picked on PracticeChooseActivity and lets the user uncheck them before going
 * back. The picks arrive in the "infos" extra, fill both the list adapter and selectedMap keyed by
 * id, and row taps update only the map. Continue returns the map's contents with code 4 so the
 * choosing screen resumes with them; confirm returns them with code 5 so that screen forwards them
 * to its own caller.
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

public class PracticePreviewActivity extends BaseActivity implements View.OnClickListener, ExerciseAdapter.OnChooseListener {
    private List<View> viewContainter = new ArrayList<View>();
    private RelativeLayout back_lyt;
    private TextView title;
    private TextView continue_choose;
    private TextView confirm;

    ListView practice_listview;
    ExerciseAdapter practiceAdapter;
    ArrayList<ExerciseInfo> practiceInfoDatas = new ArrayList<>();
    ArrayList<ExerciseInfo> selectedDatas = new ArrayList<>();
    /**
     * Picks keyed by exercise id in arrival order; this map, not the rows shown, is what both
     * buttons send back.
     */
    Map<String, ExerciseInfo> selectedMap = new LinkedHashMap<>();

    public Context mContext;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_practicepreview);
        mContext = this;
        ArrayList<ExerciseInfo> tempDatas = getIntent().getParcelableArrayListExtra("infos");
        if (tempDatas != null && tempDatas.size() > 0) {
            for (int i = 0; i < tempDatas.size(); i++) {
                selectedMap.put(tempDatas.get(i).getId(), tempDatas.get(i));
            }
        }
        back_lyt = (RelativeLayout) findViewById(R.id.back_lyt);
        title = (TextView) findViewById(R.id.title);
        confirm = (TextView) findViewById(R.id.confirm);
        continue_choose = (TextView) findViewById(R.id.continue_choose);
        practice_listview = (ListView) findViewById(R.id.practice_listview);

        if (tempDatas != null && tempDatas.size() > 0) {
            for (int i = 0; i < tempDatas.size(); i++) {
                selectedMap.put(tempDatas.get(i).getId(), tempDatas.get(i));
            }
        }

        title.setText("习题预览");

        back_lyt.setOnClickListener(this);
        continue_choose.setOnClickListener(this);
        confirm.setOnClickListener(this);

        // The rows are the list passed in, so unchecking an item changes selectedMap while its row
        // stays in the list.
        practiceInfoDatas = tempDatas;
        practiceAdapter = new ExerciseAdapter(mContext);
        practiceAdapter.setListener(this);
        practiceAdapter.setData(practiceInfoDatas);
        practice_listview.setAdapter(practiceAdapter);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.continue_choose: {

                Intent intent = new Intent();
                selectedDatas.clear();

                for (Iterator<Map.Entry<String, ExerciseInfo>> it = selectedMap.entrySet().iterator(); it.hasNext(); ) {
                    Map.Entry<String, ExerciseInfo> entry = it.next();
                    String key = entry.getKey();
                    ExerciseInfo exerciseInfo = entry.getValue();
                    selectedDatas.add(exerciseInfo);

                }
                intent.putParcelableArrayListExtra("infos", selectedDatas);
                // Code 4 makes PracticeChooseActivity replace its picks with these and reload its
                // rows.
                setResult(4, intent);
                finish();

            }
            break;
            case R.id.confirm: {

                Intent intent = new Intent();
                selectedDatas.clear();

                for (Iterator<Map.Entry<String, ExerciseInfo>> it = selectedMap.entrySet().iterator(); it.hasNext(); ) {
                    Map.Entry<String, ExerciseInfo> entry = it.next();
                    String key = entry.getKey();
                    ExerciseInfo exerciseInfo = entry.getValue();
                    selectedDatas.add(exerciseInfo);

                }
                intent.putParcelableArrayListExtra("infos", selectedDatas);
                // Code 5 makes PracticeChooseActivity pass these picks on to its caller and close.
                setResult(5, intent);
                finish();

            }
            break;
            case R.id.back_lyt: {
                // No result is set, so the choosing screen sees neither code 4 nor 5 and keeps its
                // own picks.
                finish();
            }
            break;
        }
    }

    /**
     * Re-checking a row puts it back under its id; an id already in the map keeps its place.
     */
    @Override
    public void onChoose(ExerciseInfo info) {
        selectedMap.put(info.getId(), info);
        Log.i("onChoose", "selectedMap.size():" + selectedMap.size());
    }

    /**
     * Unchecking removes by id; this screen has no counter, so only the map changes.
     */
    @Override
    public void onRemoveChoose(ExerciseInfo info) {
        selectedMap.remove(info.getId());
        Log.i("onChoose", "onRemoveChoose selectedMap.size():" + selectedMap.size());
    }
}
