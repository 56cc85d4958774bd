/*
 * Plain holder that pairs a display name and an int image resource with a Class object. The
 * constructor sets all three, and the setters can change them later; there is no JSON binding.
 */
package com.taldarix.school.data;

public class MenuItem {
    private String name;
    private int imageResource;

    public MenuItem(String name, int imageResource, Class<?> targetActivity) {
        this.name = name;
        this.imageResource = imageResource;
        this.targetActivity = targetActivity;
    }

    public int getImageResource() {
        return imageResource;
    }

    public String getName() {
        return name;
    }

    public Class<?> getTargetActivity() {
        return targetActivity;
    }

    public void setImageResource(int imageResource) {
        this.imageResource = imageResource;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setTargetActivity(Class<?> targetActivity) {
        this.targetActivity = targetActivity;
    }

    /**
     * Declared after the methods that use it, which Java allows. Any class, or null, is accepted.
     */
    private Class<?> targetActivity;

}
