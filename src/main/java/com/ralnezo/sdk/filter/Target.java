/*
 * Holds the user's gender and age as values fixed at construction.
 */
package com.ralnezo.sdk.filter;

/**
 * The user an offer is shown to: gender "M" or "F" and age in years.
 */
public class Target {
    public final String gender;
    public final int age;

    public Target(String gender, int age) {
        this.gender = gender;
        this.age = age;
    }
}
