/*
 * Plain holder for a quote's text and its category name.
 */
package com.pritero.bestquotes;

public class Quote {
    public String text;
    public String categorieName;
}
