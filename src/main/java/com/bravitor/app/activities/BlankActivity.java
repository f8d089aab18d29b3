/*
 * Screen that does nothing visible and closes itself as soon as the base setup in onCreate has
 * run.
 */
package com.bravitor.app.activities;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

public final class BlankActivity extends AppCompatActivity {

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    finish();
  }
}
