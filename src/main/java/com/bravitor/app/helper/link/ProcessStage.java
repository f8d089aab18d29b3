/*
 * Enumerates three processing stages: VALIDATION, RETURN_DATA and RUN_JS.
 */
package com.bravitor.app.helper.link;

public enum ProcessStage {
	VALIDATION,
	RETURN_DATA,
	RUN_JS
}
