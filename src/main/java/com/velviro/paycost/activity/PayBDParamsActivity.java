/*
 * Collects either an entry typed into idEditYHKH or a full address (compound, building, unit,
 * floor, room), then opens a follow-up screen with the values packed in a BDParamsBean. The
 * address is chosen top-down. The compound comes back from PayBDCompoundsListActivity, and each
 * later choice starts a network query for the next level's names, which fill the list backing that
 * level's picker. pendingPickerId records which row was tapped, so applySelection, reached from a
 * picker callback or from onActivityResult, knows which level changed. That level's label takes
 * the choice, and every lower label is reset to the hint text with its list cleared. fromFlag,
 * read from the launching intent, decides whether two extra sections show and which screen commit
 * opens.
 */
package com.velviro.paycost.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.StringRes;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bigkoo.pickerview.OptionsPickerView;
import com.velviro.R;
import com.velviro.base.BaseActivity;
import com.velviro.common.http.toolbox.RetrofitTools;
import com.velviro.common.util.CtUtil;
import com.velviro.common.util.GlobalVariables;
import com.velviro.common.util.LogUtils;
import com.velviro.common.util.StringUtils;
import com.velviro.common.util.ToastUtils;
import com.velviro.paycost.bean.BDParamsBean;
import com.velviro.retrofitrxjavalibrary.http.base.BaseObserver;
import com.velviro.retrofitrxjavalibrary.http.rx.RxUtil;
import com.trello.rxlifecycle2.android.ActivityEvent;

import java.util.ArrayList;
import java.util.List;

public class PayBDParamsActivity extends BaseActivity {
    private static final String TAG = PayBDParamsActivity.class.getSimpleName();
    /**
     * Holds this activity for use as a Context inside listeners and toasts; it is set in onCreate
     * before any callback can run.
     */
    private PayBDParamsActivity context;
    /**
     * Comes from the "fromFlag" extra. 0 shows the extra sections and commits to
     * PayBDBillListActivity; 1 hides them and commits to PayBDOrderLogActivity; a missing extra
     * gives -1, which matches neither case.
     */
    private int fromFlag;

    @Bind(R.id.idRl_YHKHAll)
    RelativeLayout idRlYHKHAll;
    @Bind(R.id.idRl_otherMethodAll)
    RelativeLayout idRlOtherMethodAll;
    @Bind(R.id.idTv_compoundsName)
    TextView idTvCompoundsName;
    @Bind(R.id.idRl_compoundsNameAll)
    RelativeLayout idRlCompoundsNameAll;
    @Bind(R.id.idTv_buildingNum)
    TextView idTvBuildingNum;
    @Bind(R.id.idRl_buildingNumAll)
    RelativeLayout idRlBuildingNumAll;
    @Bind(R.id.idTv_unitNum)
    TextView idTvUnitNum;
    @Bind(R.id.idRl_unitNumAll)
    RelativeLayout idRlUnitNumAll;
    @Bind(R.id.idTv_floorNum)
    TextView idTvFloorNum;
    @Bind(R.id.idRl_floorNumAll)
    RelativeLayout idRlFloorNumAll;
    @Bind(R.id.idTv_roomNum)
    TextView idTvRoomNum;
    @Bind(R.id.idRl_roomNumAll)
    RelativeLayout idRlRoomNumAll;
    @Bind(R.id.idBtn_commit)
    Button idBtnCommit;
    @Bind(R.id.idEdit_YHKH)
    EditText idEditYHKH;
    /**
     * A fresh picker is built on each successful tap by showOptionsPicker; the older one is
     * replaced.
     */
    private OptionsPickerView pickerView;
    /**
     * Each level's list is filled only by its load method's success handler. An empty list makes
     * showPickerIfReady refuse the row, so these lists also act as the "previous level chosen"
     * check.
     */
    private List<String> buildingNames = new ArrayList<>();
    private List<String> unitNames = new ArrayList<>();
    private List<String> floorNames = new ArrayList<>();
    private List<String> roomNames = new ArrayList<>();

    /**
     * The id of the row last tapped, or -1 before any tap. applySelection depends on it still
     * naming that row when the picker or the compound screen returns.
     */
    private int pendingPickerId = -1;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ct_activity_paygnparams);
        context = this;
        // Binding has to happen before init, because init calls updateSectionVisibility, which
        // reads idRlYHKHAll and idRlOtherMethodAll.
        ButterKnife.bind(this);
        initTitleNavBar();
        findViewById();
        setListener();
        init();
    }

    /**
     * The views are already bound in onCreate, so nothing is looked up here.
     */
    @Override
    protected void findViewById() {

    }

    @Override
    protected void setListener() {

    }


    @Override
    protected void init() {
        mTitleTextView.setText(R.string.ct_payQurText);
        showLeftNavaBtn(R.drawable.ct_img_white_back_page_selector);
        readFromFlag();
    }

    private void readFromFlag() {
        // With -1 neither switch case matches, so both sections keep their layout visibility.
        fromFlag = getIntent().getIntExtra("fromFlag", -1);
        updateSectionVisibility();
    }

    private void updateSectionVisibility() {
        switch (fromFlag) {
            case 0:
                idRlYHKHAll.setVisibility(View.VISIBLE);
                idRlOtherMethodAll.setVisibility(View.VISIBLE);
                break;
            case 1:
                idRlYHKHAll.setVisibility(View.GONE);
                idRlOtherMethodAll.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * The lambda indexes into the same list object that was passed in. For example, with options
     * ["A", "B"] and the second item picked, options1 is 1 and applySelection receives "B".
     */
    private void showOptionsPicker(@StringRes int resourceId, List<String> options) {
        String hintText = this.getResources().getString(resourceId);
        this.pickerView = CtUtil.createOptionsPickerView(this.context, hintText, options, null, null, (options1, options2, options3, v) -> {
            applySelection(options.get(options1));
        });
    }

    /**
     * The current labels are read before any label changes, so the query for the next level uses
     * the levels above the one just chosen. For example, picking unit "2" calls
     * loadFloors(compound, building, "2"). The lists at and below the loaded level are emptied, so
     * tapping those rows shows the prompt toast until a successful response refills them. With
     * pendingPickerId -1, no case matches and nothing changes.
     */
    private void applySelection(String selected) {
        String hintText = getString(R.string.ct_costPleaseSelectText);
        String compoundsName = idTvCompoundsName.getText().toString();
        String buildingNum = idTvBuildingNum.getText().toString();
        String unitNum = idTvUnitNum.getText().toString();

        switch(this.pendingPickerId) {
            // Choosing a building keeps the compound but resets unit, floor and room.
            case R.id.idRl_buildingNumAll:
                this.loadUnits(compoundsName, selected);
                this.idTvBuildingNum.setText(selected);
                this.idTvUnitNum.setText(hintText);
                this.idTvFloorNum.setText(hintText);
                this.idTvRoomNum.setText(hintText);
                this.unitNames.clear();
                this.floorNames.clear();
                this.roomNames.clear();
                break;
            // Reached from onActivityResult rather than a picker, since the compound row opens a
            // list screen. This is the deepest reset: all four lower labels and lists.
            case R.id.idRl_compoundsNameAll:
                this.loadBuildings(selected);
                this.idTvCompoundsName.setText(selected);
                this.idTvBuildingNum.setText(hintText);
                this.idTvUnitNum.setText(hintText);
                this.idTvFloorNum.setText(hintText);
                this.idTvRoomNum.setText(hintText);
                this.buildingNames.clear();
                this.unitNames.clear();
                this.floorNames.clear();
                this.roomNames.clear();
                break;
            case R.id.idRl_floorNumAll:
                this.loadRooms(compoundsName, buildingNum, unitNum, selected);
                this.idTvFloorNum.setText(selected);
                this.idTvRoomNum.setText(hintText);
                this.roomNames.clear();
                break;
            // Room is the last level, so it starts no query and resets nothing.
            case R.id.idRl_roomNumAll:
                this.idTvRoomNum.setText(selected);
                break;
            case R.id.idRl_unitNumAll:
                this.loadFloors(compoundsName, buildingNum, selected);
                this.idTvUnitNum.setText(selected);
                this.idTvFloorNum.setText(hintText);
                this.idTvRoomNum.setText(hintText);
                this.floorNames.clear();
                this.roomNames.clear();
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Each row first stores its id in pendingPickerId, because showPickerIfReady and the later
     * applySelection both read it.
     */
    @OnClick({R.id.idBtn_commit, R.id.idRl_compoundsNameAll, R.id.idRl_floorNumAll, R.id.idRl_roomNumAll, R.id.idRl_buildingNumAll, R.id.idRl_unitNumAll})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.idBtn_commit:
                submitParams();
                break;
            case R.id.idRl_buildingNumAll:
                this.pendingPickerId = R.id.idRl_buildingNumAll;
                // showPickerIfReady builds pickerView as a side effect when it returns true, so
                // show() is only called after a successful build.
                if (showPickerIfReady()) {
                    this.pickerView.show();
                }
                break;
            case R.id.idRl_compoundsNameAll:
                this.pendingPickerId = R.id.idRl_compoundsNameAll;
                // 17 is the request code that onActivityResult matches to take the chosen compound
                // name.
                startActivityForResult(new Intent(context, PayBDCompoundsListActivity.class), 17);
                break;
            case R.id.idRl_floorNumAll:
                this.pendingPickerId = R.id.idRl_floorNumAll;
                if (showPickerIfReady()) {
                    this.pickerView.show();
                }
                break;
            case R.id.idRl_roomNumAll:
                this.pendingPickerId = R.id.idRl_roomNumAll;
                if (showPickerIfReady()) {
                    this.pickerView.show();
                }
                break;
            case R.id.idRl_unitNumAll:
                this.pendingPickerId = R.id.idRl_unitNumAll;
                if (showPickerIfReady()) {
                    this.pickerView.show();
                }
        }
    }

    /**
     * Each row checks that its own list is filled. If it is empty, the toast prompts for the level
     * above. For example, tapping building before any compound has loaded finds buildingNames
     * empty, toasts the compound hint and returns false. The default case is not reached from
     * onClick, which always sets one of the four ids first.
     */
    private boolean showPickerIfReady() {
        switch(this.pendingPickerId) {
            case R.id.idRl_buildingNumAll:
                if (this.buildingNames.size() == 0) {
                    ToastUtils.showOnceToast(this.context, R.string.ct_costCompoundsNameHintSelectText);
                    return false;
                }

                showOptionsPicker(R.string.ct_costBuildingNumHintText, this.buildingNames);
                return true;
            case R.id.idRl_floorNumAll:
                if (this.floorNames.size() == 0) {
                    ToastUtils.showOnceToast(this.context, R.string.ct_costUnitNumHintSelectText);
                    return false;
                }

                showOptionsPicker(R.string.ct_costFloorNumHintText, this.floorNames);
                return true;
            case R.id.idRl_roomNumAll:
                if (this.roomNames.size() == 0) {
                    ToastUtils.showOnceToast(this.context, R.string.ct_costFloorNumHintSelectText);
                    return false;
                }

                showOptionsPicker(R.string.ct_costRoomNumHintText, this.roomNames);
                return true;
            case R.id.idRl_unitNumAll:
                if (this.unitNames.size() == 0) {
                    ToastUtils.showOnceToast(this.context, R.string.ct_costBuildingNumHintSelectText);
                    return false;
                }

                showOptionsPicker(R.string.ct_costUnitNumHintText, this.unitNames);
                return true;
            default:
                return true;
        }
    }

    /**
     * Values are sent exactly as the labels show them, so an unchosen level is sent as the hint
     * text when the entry field is filled.
     */
    private void submitParams() {
        String yhkh = this.idEditYHKH.getText().toString().trim();
        String hintText = this.getString(R.string.ct_costPleaseSelectText);
        String compoundsName = this.idTvCompoundsName.getText().toString();
        String buildingNum = this.idTvBuildingNum.getText().toString();
        String unitNum = this.idTvUnitNum.getText().toString();
        String floorNum = this.idTvFloorNum.getText().toString();
        String roomNum = this.idTvRoomNum.getText().toString();
        // The commit is refused only when the trimmed entry is blank and at least one label still
        // shows the hint. A non-blank entry passes whatever the address shows, and a fully chosen
        // address passes with a blank entry.
        if (StringUtils.isBlank(yhkh) && (hintText.equals(this.idTvCompoundsName.getText().toString()) || hintText.equals(this.idTvBuildingNum.getText().toString()) || hintText.equals(this.idTvUnitNum.getText().toString()) || hintText.equals(this.idTvFloorNum.getText().toString()) || hintText.equals(this.idTvRoomNum.getText().toString()))) {
            ToastUtils.showOnceLongToast(this.context, R.string.ct_costPleaseSelectOText);
        } else {
            BDParamsBean bean = new BDParamsBean();
            bean.setYhkh(yhkh);
            bean.setCompoundsName(compoundsName);
            bean.setBuildingNum(buildingNum);
            bean.setUnitNum(unitNum);
            bean.setFloorNum(floorNum);
            bean.setRoomNum(roomNum);

            Intent intent = new Intent();
            // The target screen depends on fromFlag; for values other than 0 and 1, no class is
            // set on the intent.
            switch(this.fromFlag) {
                case 0:
                    intent.setClass(this.context, PayBDBillListActivity.class);
                    break;
                case 1:
                    intent.setClass(this.context, PayBDOrderLogActivity.class);
            }

            // The receiving screen reads the bean under the key "BDParamsBean".
            intent.putExtra("BDParamsBean", bean);
            startActivity(intent);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 17:
                // A cancelled result or missing data leaves every label and list as it was.
                // Otherwise the name is applied through pendingPickerId, which the compound row
                // set to its own id before starting the list screen.
                if (resultCode == RESULT_OK && data != null) {
                    String compoundsName = data.getStringExtra("CompoundsName");
                    applySelection(compoundsName);
                }
        }
    }

    /**
     * The progress dialog opened here is dismissed on every path: the offline check, success, code
     * error and failure. A net_mode of 0 skips the request and toasts instead.
     */
    private void loadBuildings(String compoundsName) {
        this.loadProgressDialog(this.getString(R.string.ct_loading));
        if (GlobalVariables.net_mode == 0) {
            ToastUtils.showOnceLongToast(this.context, R.string.ct_net_is_no_connect);
            dismissProgressDialog();
        } else {
            // "11" and the compound name are passed to queryBDBuildings as they are; the response
            // list feeds buildingNames.
            RetrofitTools.getApiService().queryBDBuildings("11", compoundsName).compose(RxUtil.applySchedulers(this.context, ActivityEvent.DESTROY)).subscribe(new BaseObserver() {
                @Override
                public void onCodeError(Object o) {
                    // The payload is cast to a List, but handleCodeError only closes the dialog
                    // and shows the error toast.
                    handleCodeError((List) o);
                }

                @Override
                public void onSuccess(Object o) {
                    handleSuccess((List) o);
                }

                // A null list leaves the previous names in place; a non-null list, even an empty
                // one, replaces them entirely.
                public void handleSuccess(List<String> list) {
                    PayBDParamsActivity.this.dismissProgressDialog();
                    if (list != null) {
                        PayBDParamsActivity.this.buildingNames.clear();
                        PayBDParamsActivity.this.buildingNames.addAll(list);
                    }
                }

                public void handleCodeError(List<String> list) {
                    PayBDParamsActivity.this.dismissProgressDialog();
                    ToastUtils.showOnceLongToast(PayBDParamsActivity.this.context, R.string.ct_net_is_no_error);
                }

                @Override
                public void onFailure(Throwable e) {
                    PayBDParamsActivity.this.dismissProgressDialog();
                    LogUtils.d(TAG, "Throwable------" + e.getMessage());
                    ToastUtils.showOnceLongToast(PayBDParamsActivity.this.context, R.string.ct_service_is_busy);
                }
            });

        }
    }

    /**
     * Same flow as loadBuildings, queried by compound and building, filling unitNames.
     */
    private void loadUnits(String compoundsName, String buildingNum) {
        this.loadProgressDialog(this.getString(R.string.ct_loading));
        if (GlobalVariables.net_mode == 0) {
            ToastUtils.showOnceLongToast(this.context, R.string.ct_net_is_no_connect);
            dismissProgressDialog();
        } else {
            RetrofitTools.getApiService().queryBDUnits("11", compoundsName, buildingNum).compose(RxUtil.applySchedulers(this.context, ActivityEvent.DESTROY)).subscribe(new BaseObserver() {
                @Override
                public void onCodeError(Object o) {
                    handleCodeError((List) o);
                }

                @Override
                public void onSuccess(Object o) {
                    handleSuccess((List) o);
                }

                public void handleSuccess(List<String> list) {
                    PayBDParamsActivity.this.dismissProgressDialog();
                    // An empty reply leaves unitNames empty, so the unit row keeps prompting for a
                    // building.
                    if (list != null) {
                        PayBDParamsActivity.this.unitNames.clear();
                        PayBDParamsActivity.this.unitNames.addAll(list);
                    }
                }

                public void handleCodeError(List<String> list) {
                    PayBDParamsActivity.this.dismissProgressDialog();
                    ToastUtils.showOnceLongToast(PayBDParamsActivity.this.context, R.string.ct_net_is_no_error);
                }

                @Override
                public void onFailure(Throwable e) {
                    PayBDParamsActivity.this.dismissProgressDialog();
                    LogUtils.d(TAG, "Throwable------" + e.getMessage());
                    ToastUtils.showOnceLongToast(PayBDParamsActivity.this.context, R.string.ct_service_is_busy);
                }
            });

        }
    }

    /**
     * Same flow as loadBuildings, queried by compound, building and unit, filling floorNames.
     */
    private void loadFloors(String compoundsName, String buildingNum, String unitNum) {
        this.loadProgressDialog(this.getString(R.string.ct_loading));
        if (GlobalVariables.net_mode == 0) {
            ToastUtils.showOnceLongToast(this.context, R.string.ct_net_is_no_connect);
            dismissProgressDialog();
        } else {
            RetrofitTools.getApiService().queryBDFloors("11", compoundsName, buildingNum, unitNum).compose(RxUtil.applySchedulers(this.context, ActivityEvent.DESTROY)).subscribe(new BaseObserver() {
                @Override
                public void onCodeError(Object o) {
                    handleCodeError((List) o);
                }

                @Override
                public void onSuccess(Object o) {
                    handleSuccess((List) o);
                }

                public void handleSuccess(List<String> list) {
                    PayBDParamsActivity.this.dismissProgressDialog();
                    // As with the other levels, only a non-null reply replaces floorNames.
                    if (list != null) {
                        PayBDParamsActivity.this.floorNames.clear();
                        PayBDParamsActivity.this.floorNames.addAll(list);
                    }
                }

                public void handleCodeError(List<String> list) {
                    PayBDParamsActivity.this.dismissProgressDialog();
                    ToastUtils.showOnceLongToast(PayBDParamsActivity.this.context, R.string.ct_net_is_no_error);
                }

                @Override
                public void onFailure(Throwable e) {
                    PayBDParamsActivity.this.dismissProgressDialog();
                    LogUtils.d(TAG, "Throwable------" + e.getMessage());
                    ToastUtils.showOnceLongToast(PayBDParamsActivity.this.context, R.string.ct_service_is_busy);
                }
            });

        }
    }

    /**
     * Same flow as loadBuildings, queried by all four upper levels, filling roomNames, which backs
     * the last picker.
     */
    private void loadRooms(String compoundsName, String buildingNum, String unitNum, String floorNum) {
        this.loadProgressDialog(this.getString(R.string.ct_loading));
        if (GlobalVariables.net_mode == 0) {
            ToastUtils.showOnceLongToast(this.context, R.string.ct_net_is_no_connect);
            dismissProgressDialog();
        } else {
            RetrofitTools.getApiService().queryBDRooms("11", compoundsName, buildingNum, unitNum, floorNum).compose(RxUtil.applySchedulers(this.context, ActivityEvent.DESTROY)).subscribe(new BaseObserver() {
                @Override
                public void onCodeError(Object o) {
                    handleCodeError((List) o);
                }

                @Override
                public void onSuccess(Object o) {
                    handleSuccess((List) o);
                }

                public void handleSuccess(List<String> list) {
                    PayBDParamsActivity.this.dismissProgressDialog();
                    // A non-null reply replaces roomNames, which lets the room row open its
                    // picker.
                    if (list != null) {
                        PayBDParamsActivity.this.roomNames.clear();
                        PayBDParamsActivity.this.roomNames.addAll(list);
                    }
                }

                public void handleCodeError(List<String> list) {
                    PayBDParamsActivity.this.dismissProgressDialog();
                    ToastUtils.showOnceLongToast(PayBDParamsActivity.this.context, R.string.ct_net_is_no_error);
                }

                @Override
                public void onFailure(Throwable e) {
                    PayBDParamsActivity.this.dismissProgressDialog();
                    LogUtils.d(TAG, "Throwable------" + e.getMessage());
                    ToastUtils.showOnceLongToast(PayBDParamsActivity.this.context, R.string.ct_service_is_busy);
                }
            });

        }
    }

}
