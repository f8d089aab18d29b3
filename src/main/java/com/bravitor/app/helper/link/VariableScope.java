/*
 * Lists five variable scopes, each with a fixed key name string that getKeyName returns.
 */
package com.bravitor.app.helper.link;

public enum VariableScope {
   GLOBAL("animefanz.global"),
   PREF("animefanz.pref"),
   LOCAL("animefanz.local"),
   CONTEXT("animefanz.context"),
   PARENT("animefanz.parent");

   private final String keyName;

   private VariableScope(String keyName) {
      this.keyName = keyName;
   }

   public final String getKeyName() {
      return this.keyName;
   }
}
