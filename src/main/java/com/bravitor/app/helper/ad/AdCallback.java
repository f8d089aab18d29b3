/*
 * Two-outcome ad result callback that the helpers call on the UI thread; they also accept null and
 * then skip it.
 */
package com.bravitor.app.helper.ad;

import kotlin.jvm.internal.Intrinsics;

public interface AdCallback {
	void onSuccess();

	void onFailure();

	final class DefaultImpls {
		public static void onSuccess(AdCallback self) {
			Intrinsics.checkNotNullParameter(self, "this");
		}
	}
}
