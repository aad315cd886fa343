/*
 * Hands out one lazily created shared instance whose Sub returns the first integer minus the
 * second.
 */
package com.ixdevan.gfglibrary;

public class JavaCTest {

    private static JavaCTest instance;

    public static JavaCTest Instance() {
        if (instance == null) {
            instance = new JavaCTest();
        }

        return instance;
    }

    public int Sub(int n1, int n2) {
        return n1 - n2;
    }

}
