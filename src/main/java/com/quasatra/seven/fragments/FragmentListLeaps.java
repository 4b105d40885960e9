/*
 * Lists ten leaps built from string resources and opens the detail view of the one tapped.
 * setViewBehaviour first fills items, then creates the adapter over them, attaches it and sets the
 * click listener. Because of that order, items holds every leap before the adapter sees it.
 */
package com.quasatra.seven.fragments;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.BindView;

import com.quasatra.seven.R;
import com.quasatra.seven.adapters.AdapterLeaps;
import com.quasatra.seven.events.EventRemoveBaby;
import com.quasatra.seven.events.EventReplaceFragment;
import com.quasatra.seven.pojo.Leap;
import com.quasatra.seven.util.App;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;

public class FragmentListLeaps extends ParentFragment {
  private AdapterLeaps adapter;

  @BindView(R.id.fragment_list_leaps_listview)
  ListView listView;

  private List<Leap> items = new ArrayList<>();

  @Override
  public void setScreenName() {
    screenName = "LeapList";
  }

  private void setBehavior() {
    listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override
      public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The tag joins the class name with the leap's key number, so each leap's view gets a
        // distinct tag in the container.
        App.get().eventBus().post(new EventReplaceFragment(
            FragmentLeapView.newInstance(items.get(position), null),
            R.id.main_container,
            FragmentLeapView.class.getSimpleName() + items.get(position).getNumberForStringKey()));
      }
    });
  }

  private void prepareDataSource() {
    items = new ArrayList<>();
    // Leap numbers run from 1 to 10 inclusive, and resource names are built from them. For i = 3
    // the title comes from leap3_title and the subtitle from leap3_subtitle. A missing name makes
    // getIdentifier return 0, and getString then throws.
    for (int i = 1; i <= 10; i++) {
      Leap leap = new Leap(
          String.valueOf(i),
          fragmentContext.getString(getResources().getIdentifier("leap" + i + "_title", "string", fragmentContext.getPackageName())),
          fragmentContext.getString(getResources().getIdentifier("leap" + i + "_subtitle", "string", fragmentContext.getPackageName()))
      );
      items.add(leap);
    }
  }

  @Subscribe
  @SuppressWarnings("unused")
  public void onEvent(final EventRemoveBaby event) {

  }

  @Override
  public void setTitle() {
    title = getString(R.string.leaps);
  }

  @Override
  public void setViewBehaviour() {
    prepareDataSource();
    adapter = new AdapterLeaps(fragmentContext, items);
    listView.setAdapter(adapter);
    setBehavior();
  }

  @Override
  public int provideLayoutResourceId() {
    return R.layout.fragment_list_leaps;
  }
}
