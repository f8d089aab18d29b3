// Stand-in for the Fetch2 download library (com.tonyodev.fetch2), which Maven Central does not serve.
package com.tonyodev.fetch2;

public enum Priority {
    LOW, NORMAL, HIGH
}
