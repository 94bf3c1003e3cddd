/*
 * Hosts one page of the personal section, chosen by an integer extra from the launching intent and
 * added into a single container. Indexes 0 to 5 select history, favorites, settings, upgrade,
 * suggestion or user agreement, and a missing extra falls back to 0. showMainFragment swaps in a
 * suggestion fragment on the back stack.
 */
package com.tv.uuvideo.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;

import com.misarex.response.UpgradeResponse;
import com.tv.uuvideo.R;
import com.tv.uuvideo.base.BaseActivity;
import com.tv.uuvideo.base.BaseFragment;
import com.tv.uuvideo.ui.fragment.FavoriteFragment;
import com.tv.uuvideo.ui.fragment.HistoryFragment;
import com.tv.uuvideo.ui.fragment.SettingFragment;
import com.tv.uuvideo.ui.fragment.SuggestFragment;
import com.tv.uuvideo.ui.fragment.ToSuggestFragment;
import com.tv.uuvideo.ui.fragment.UpgradeFragment;
import com.tv.uuvideo.ui.fragment.UserAgreementFragment;
import com.tv.uuvideo.util.IntentKeys;

public class MyActivity extends BaseActivity {
    /**
     * Created lazily by showMainFragment and reused on later calls.
     */
    ToSuggestFragment mainFragment;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my);
        Intent intent = getIntent();
        int currentPage = intent.getIntExtra(IntentKeys.myPositionKey, 0);
        // Read for every page but passed on only to the upgrade page at index 3; it is null when
        // the extra is absent.
        UpgradeResponse upgradeResponse = intent.getParcelableExtra(IntentKeys.myUpgradeKey);
        BaseFragment fragment = null;
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        switch (currentPage) {
            case 0:
                fragment = new HistoryFragment();
                break;
            case 1:
                fragment = new FavoriteFragment();
                break;
            case 2:
                fragment = new SettingFragment();
                break;
            case 3:
                fragment = new UpgradeFragment();
                ((UpgradeFragment) fragment).setUpgradeResponse(upgradeResponse);
                break;
            case 4:
                fragment = new SuggestFragment();
                break;
            case 5:
                fragment = new UserAgreementFragment();
                break;
            default:
                break;
        }
        transaction.add(R.id.relative_container, fragment);
        transaction.commit();
    }

    public void showMainFragment() {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        if (mainFragment == null) {
            mainFragment = new ToSuggestFragment();
        }
        // Replaces the page in the container and records the transaction on the back stack, so
        // Back pops it and restores the previous page.
        transaction.replace(R.id.relative_container, mainFragment);
        transaction.addToBackStack("");
        transaction.commit();
    }
}
