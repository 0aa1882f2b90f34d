/*
 * Lists the apps recorded in JoinDb that are still installed on the device and lets the user
 * uninstall them one at a time. onCreate builds the list and adapter, loadJoinedApps fills
 * package_list from the database while skipping packages PackageManager cannot find, and
 * updateEmptyView chooses between the list and the empty message. An uninstall starts when the
 * handler receives a PACKAGE_DELETE message. The chosen row is kept in selectedPosition until
 * onActivityResult checks whether the package is gone and drops the row. A long press on the back
 * button resets the Firebase messaging topic subscription by unsubscribing and then resubscribing.
 */
package com.velnelin.cashmong.ui;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.messaging.FirebaseMessaging;
import com.velnelin.cashmong.R;
import com.velnelin.cashmong.common.App;

import app.elteza.JoinAppInfo;
import app.elteza.JoinDb;
import app.model.AppItem;
import app.model.AppManagerAdapter;

import java.util.ArrayList;

public class AppManagerActivity extends BaseActivity {

    public AppManagerActivity() {
    }

    /**
     * Removes the row from the list the adapter was built on and refreshes the view; the position
     * must be valid for package_list or remove throws.
     */
    public void deletePackage(int position) {
        package_list.remove(position);
        this.adapter.notifyDataSetChanged();
    }

    /**
     * Message what value that asks the handler to start an uninstall.
     */
    public static int PACKAGE_DELETE = 200;

    /**
     * Row whose uninstall is in progress; -1 until the first PACKAGE_DELETE message, and read back
     * in onActivityResult after the system prompt closes.
     */
    private int selectedPosition = -1;
    /**
     * Request code sent with the uninstall intent so onActivityResult can recognise its result.
     */
    public static int PACKAGE_DELETE_RESULT_CODE = 201;
    private Context context = null;
    private ProgressBar progressBar = null;

    /**
     * Shared with the adapter by reference, so changes here appear after notifyDataSetChanged.
     */
    private ArrayList<AppItem> package_list;
    private AppManagerAdapter adapter = null;
    private ListView listView = null;
    private TextView emptyView = null;

    /**
     * Created during construction on the main thread, so messages are handled on the UI thread and
     * may start activities.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            // The context check skips messages that arrive before onCreate has set it. arg1
            // carries the adapter position of the row to uninstall; for example, arg1 = 2 opens
            // the uninstall prompt for the third app.
            if (msg.what == PACKAGE_DELETE && context != null) {
                selectedPosition = msg.arg1;
                AppItem item = (AppItem) adapter.getItem(selectedPosition);
                String url = "package:" + item.strPackageName;

                Uri packageUri = Uri.parse(url);
                Intent uninstallIntent =
                        new Intent(Intent.ACTION_DELETE, packageUri);
                // ACTION_DELETE with a URI such as package:com.example.app opens the system
                // uninstall prompt for that package.
                startActivityForResult(uninstallIntent, PACKAGE_DELETE_RESULT_CODE);
            }
        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only a RESULT_CANCELED result is examined here, and whether the package was removed is
        // then decided by asking PackageManager, not by the result code.
        if (requestCode == PACKAGE_DELETE_RESULT_CODE && resultCode == RESULT_CANCELED) {
            PackageManager pm = context.getPackageManager();

            try {
                AppItem item = (AppItem) adapter.getItem(selectedPosition);

                // getPackageInfo is called only for its exception: if it returns normally, the app
                // is still installed and the row stays.
                if (item != null)
                    pm.getPackageInfo(item.strPackageName, PackageManager.GET_META_DATA);
            }
            catch (android.content.pm.PackageManager.NameNotFoundException e) {
                // NameNotFoundException means the package is no longer installed, so its row is
                // removed from the list.
                deletePackage(selectedPosition);
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_app_manager);

        // Stored for the handler's non-null check and for the later PackageManager lookups.
        this.context = this;

        progressBar = findViewById(R.id.progressbar);
        progressBar.bringToFront();

        emptyView = findViewById(R.id.tv_empty);
        emptyView.setTypeface(App.getFont(), Typeface.NORMAL);

        TextView titleView = findViewById(R.id.tv_title);
        titleView.setTypeface(App.getFont(), Typeface.BOLD);

        TextView descView = findViewById(R.id.tv_desc);
        descView.setTypeface(App.getFont(), Typeface.NORMAL);


        ImageView backBtn = findViewById(R.id.iv_back);
        backBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        // A long press starts the notification-topic reset in onUnsubscribeLongClick instead of
        // leaving the screen.
        backBtn.setOnLongClickListener(view -> onUnsubscribeLongClick(view));

        // 애널리틱스 추가
        FirebaseAnalytics.getInstance(this);

        package_list = new ArrayList<AppItem>();
        // The adapter shares package_list and receives the handler that processes PACKAGE_DELETE
        // messages.
        adapter = new AppManagerAdapter(this, handler, package_list);
        listView = findViewById(R.id.listview);
        listView.setAdapter(adapter);

        // Filling the list must come before updateEmptyView, which decides visibility from
        // package_list's size.
        loadJoinedApps();
        updateEmptyView();
    }

    private void loadJoinedApps() {
        ArrayList<JoinAppInfo> join_app_list = JoinDb.getJoinAppList(context);

        // With no recorded apps nothing happens here, and the visibility choice is left to
        // updateEmptyView.
        if (join_app_list.size() > 0) {
            PackageManager pm = context.getPackageManager();
            for (int i = 0; i < join_app_list.size(); i++) {
                try {
                    // only apps that are still installed are listed
                    pm.getPackageInfo(join_app_list.get(i).getPackageName(), PackageManager.GET_META_DATA);

                    AppItem item = new AppItem();
                    item.strPackageName = join_app_list.get(i).getPackageName();
                    item.strIconUrl = join_app_list.get(i).getIconUrl();
                    item.strTitle = join_app_list.get(i).getTitle();
                    package_list.add(item);

                } catch (PackageManager.NameNotFoundException e) {
                    // Uninstalled packages get no entry, so list positions count only the
                    // installed apps.
                    continue;
                }
            }

            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }

            if (package_list.size() == 0) {
                emptyView.setVisibility(View.VISIBLE);
                listView.setVisibility(View.GONE);
            } else {
                emptyView.setVisibility(View.VISIBLE);
                listView.setVisibility(View.GONE);
            }
        }
    }

    public int getInstalledPackageCount() {
        return package_list.size();
    }

    /**
     * Position must lie within 0 to getInstalledPackageCount() - 1.
     */
    public AppItem getInstalledPackageInfo(int position) {
        return package_list.get(position);
    }

    /**
     * Returns true so the long press is consumed and the back button's click does not also fire.
     */
    private boolean onUnsubscribeLongClick(View view) {

        OnCompleteListener<Void> complete_listener = new OnCompleteListener<Void>() {
            @Override
            public void onComplete(Task<Void> task) {
                onUnsubscribeComplete(task);
            }
        };

        // The subscribe step runs only after this unsubscribe task completes, whether it succeeded
        // or not, so the two calls never overlap.
        FirebaseMessaging.getInstance().unsubscribeFromTopic(
                "cashback2_all").addOnCompleteListener(complete_listener);

        return true;
    }

    private void onUnsubscribeComplete(Task<Void> task) {
        // An unsubscribe failure is reported but does not stop the resubscribe below.
        if (!task.isSuccessful()) {
            Toast.makeText(getApplicationContext(), "룰렛알림 초기화 실패 (1)", Toast.LENGTH_LONG).show();
        }

        OnCompleteListener<Void> complete_listener = new OnCompleteListener<Void>() {
            @Override
            public void onComplete(Task<Void> task) {
                onSubscribeComplete(task);
            }
        };
        FirebaseMessaging.getInstance().subscribeToTopic(
                "cashback2_all").addOnCompleteListener(complete_listener);
    }

    /**
     * The closing success message shows only when the subscribe succeeded. A failure shows its own
     * message instead.
     */
    private void onSubscribeComplete(Task<Void> task) {
        if (!task.isSuccessful()) {
            Toast.makeText(getApplicationContext(), "룰렛알림 초기화 실패 (2)", Toast.LENGTH_LONG).show();
            return;
        }

        Toast.makeText(getApplicationContext(), "룰렛알림 초기화 성공", Toast.LENGTH_LONG).show();
    }

    /**
     * Shows the list when at least one row's package is still installed, otherwise the empty
     * message. For example, three rows whose packages were all removed since loading leave
     * bExistInstalledApp false and hide the list.
     */
    private void updateEmptyView() {
        boolean bExistInstalledApp = false;

        int nPackageCount = getInstalledPackageCount();

        if (nPackageCount > 0) {
            emptyView.setVisibility(View.GONE);
            listView.setVisibility(View.VISIBLE);

            PackageManager pm = context.getPackageManager();
            // The loop continues after the first hit; one installed package is enough to keep the
            // list visible.
            for (int i = 0; i < nPackageCount; i++) {
                try {
                    AppItem item = getInstalledPackageInfo(i);
                    pm.getPackageInfo(item.strPackageName, PackageManager.GET_META_DATA);
                    bExistInstalledApp = true;
                } catch (PackageManager.NameNotFoundException e) {
                    continue;
                }
            }

            if (bExistInstalledApp == false) {
                emptyView.setVisibility(View.VISIBLE);
                listView.setVisibility(View.GONE);
            }
        } else {
            emptyView.setVisibility(View.VISIBLE);
            listView.setVisibility(View.GONE);
        }
    }
}
