/*
 * Enumerates two HTTP request methods, GET and POST.
 */
package com.bravitor.app.helper.link;

public enum HttpMethod {
	GET,
	POST
}
