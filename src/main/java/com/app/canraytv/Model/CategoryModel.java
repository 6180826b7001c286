/*
 * Mutable holder for one category's id and title; MainActivity fills it through the setters from
 * each JSON element and hands the list to its adapter.
 */
package com.app.canraytv.Model;

/**
 * Holds one category entry as parsed by MainActivity.
 */
public class CategoryModel {
    private int id;
    private String title;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
