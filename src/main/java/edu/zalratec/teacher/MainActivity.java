/*
 * Hosts three tab fragments in one container and switches between them when a tab label is tapped.
 * onCreate wires the labels and reuses fragments that the fragment manager restored by tag; on
 * first creation it adds all three in one transaction. It then shows the first tab. Each switch
 * runs one transaction that shows the chosen fragment, hides the other two and recolours the
 * labels. TAGS, fragments and tabs share one index order: 0 home, 1 bookshelf, 2 me.
 */
package edu.zalratec.teacher;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.TextView;

import edu.zalratec.fragment.BookshelfFragment;
import edu.zalratec.fragment.HomeFragment;
import edu.zalratec.fragment.MeFragment;

/**
 * Main screen after login: the home, bookshelf and "Me" tabs. The three fragments are added once and
 * then only shown or hidden, so each one's view (and its EventBus registration) is made once.
 */
public class MainActivity extends BaseActivity implements View.OnClickListener {

    /**
     * The lookup on re-creation finds the fragments only because these same tags were used when
     * they were added.
     */
    private static final String[] TAGS = {"home", "bookshelf", "me"};

    private Fragment[] fragments = new Fragment[3];
    private TextView[] tabs = new TextView[3];

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        tabs[0] = (TextView) findViewById(R.id.tab_home);
        tabs[1] = (TextView) findViewById(R.id.tab_bookshelf);
        tabs[2] = (TextView) findViewById(R.id.tab_me);
        for (TextView tab : tabs) {
            tab.setOnClickListener(this);
        }

        // After a re-creation the fragment manager has already restored the three fragments.
        FragmentManager fm = getSupportFragmentManager();
        for (int i = 0; i < 3; i++) {
            fragments[i] = fm.findFragmentByTag(TAGS[i]);
        }
        // Only fragment 0 is checked, because all three are added in one transaction and so are
        // restored together.
        if (fragments[0] == null) {
            fragments[0] = new HomeFragment();
            fragments[1] = new BookshelfFragment();
            fragments[2] = new MeFragment();
            FragmentTransaction ft = fm.beginTransaction();
            for (int i = 0; i < 3; i++) {
                ft.add(R.id.main_content, fragments[i], TAGS[i]);
            }
            ft.commit();
        }
        // After re-creation this also returns to the home tab, whatever tab was showing before.
        showTab(0);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tab_home:
                showTab(0);
                break;
            case R.id.tab_bookshelf:
                showTab(1);
                break;
            case R.id.tab_me:
                showTab(2);
                break;
        }
    }

    /**
     * index must be 0 to 2. Fragments stay added and only their visibility changes, so each keeps
     * its state between switches.
     */
    private void showTab(int index) {
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        for (int i = 0; i < 3; i++) {
            if (i == index) {
                ft.show(fragments[i]);
                tabs[i].setTextColor(0xff2e9e5b);
            } else {
                ft.hide(fragments[i]);
                tabs[i].setTextColor(0xff666666);
            }
        }
        ft.commit();
    }
}
