/*
 * Mutable description of an app: names, label, package and a running flag. Identity rests only on
 * appName, packageName and applicationName, so label and isRunning never affect equals or
 * hashCode.
 */
package org.cocos2dx.lua.models;

import java.util.Objects;

public class Cocos2dxAppInfoBean {
    private String appName;
    private String label;
    private String packageName;
    private String applicationName;
    private boolean isRunning = false;

    public Cocos2dxAppInfoBean() {
    }

    /**
     * Leaves label and applicationName null and isRunning false.
     */
    public Cocos2dxAppInfoBean(String appName, String packageName) {
        this.appName = appName;
        this.packageName = packageName;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public String getAppName() {
        return appName;
    }

    /**
     * Changing appName, packageName or applicationName after adding a bean to a hash-based set
     * changes its hash, so it may no longer be found there.
     */
    public void setAppName(String appName) {
        this.appName = appName;
    }

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public boolean isRunning() {
        return isRunning;
    }

    public void setRunning(boolean running) {
        isRunning = running;
    }

    public String getApplicationName() {
        return applicationName;
    }

    public void setApplicationName(String applicationName) {
        this.applicationName = applicationName;
    }

    @Override
    public String toString() {
        // Puts a newline after each string field, so the result spans several lines.
        return "App{" +
                "\nappName='" + appName + '\n' +
                ", label='" + label + '\n' +
                ", packageName='" + packageName + '\n' +
                ", applicationName='" + applicationName + '\n' +
                ", isRunning=" + isRunning +
                '}';
    }


    /**
     * Null-safe field comparison: two beans with null appName match on that field, and beans that
     * differ only in isRunning, true versus false, are equal.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof Cocos2dxAppInfoBean)) return false;
        Cocos2dxAppInfoBean cocos2dxAppInfoBean = (Cocos2dxAppInfoBean) o;
        return Objects.equals(getAppName(), cocos2dxAppInfoBean.getAppName()) && Objects.equals(getPackageName(), cocos2dxAppInfoBean.getPackageName()) && Objects.equals(getApplicationName(), cocos2dxAppInfoBean.getApplicationName());
    }

    @Override
    public int hashCode() {
        // Same fields as equals, so equal beans share a hash code
        return Objects.hash(getAppName(), getPackageName(), getApplicationName());
    }
}
