package com.brinorel.hammer.interfaces;

import android.content.Intent;
import android.os.Bundle;

import java.util.HashMap;

/**
 * The activity's lifecycle, forwarded by the launcher; getActions names children to forward to,
 * or null.
 */
public interface IActivityActions {
    void onCreate(Bundle savedInstanceState);
    void onPause();
    void onResume();
    void onSaveInstanceState(Bundle outState);
    void onStart();
    void onStop();
    void onDestroy();
    void onActivityResult(int requestCode, int resultCode, Intent data);
    HashMap<String, IActivityActions> getActions();
}
