/*
 * Models a timer scene as a list of actions and one trigger. Each ActionModel pairs a uri with
 * ActionParms, whose PropertyItems gives the values to set. Triggers lists Items, each with a uri,
 * a status and a Params holding the cron, the cron type and the time zone. The same classes are
 * used for parsing a reply and for building a request, so renaming a field changes both what is
 * read and what is sent.
 */
package com.belderix.johnson.bean;

import java.util.List;

/**
 * Detail of one timer (fastjson): the property actions it sets and its timer trigger. The nested
 * types are also built by hand when a timer is created or updated.
 */
public class OrderTimeDetialBaen {
    private String sceneId;
    /**
     * Null or empty when the reply has no actions; the values to set sit in each action's
     * params.propertyItems.
     */
    private List<ActionModel> actions;
    private Triggers triggers;

    public String getSceneId() {
        return sceneId;
    }

    public void setSceneId(String sceneId) {
        this.sceneId = sceneId;
    }

    public List<ActionModel> getActions() {
        return actions;
    }

    public void setActions(List<ActionModel> actions) {
        this.actions = actions;
    }

    public Triggers getTriggers() {
        return triggers;
    }

    public void setTriggers(Triggers triggers) {
        this.triggers = triggers;
    }

    /**
     * uri has a setter but no getter, so it is filled when building a request but is never read
     * back through these accessors.
     */
    public static class ActionModel {
        private String uri;
        private ActionParms params;

        public void setUri(String uri) {
            this.uri = uri;
        }

        public ActionParms getParams() {
            return params;
        }

        public void setParams(ActionParms params) {
            this.params = params;
        }
    }

    /**
     * Holds every argument an action may carry: a single propertyName/propertyValue pair, a
     * comparison of compareType and compareValue, a function name, or a PropertyItems set. Fields
     * an action does not use stay null.
     */
    public static class ActionParms {
        private String propertyName;
        private String propertyValue;
        private String compareType;
        private String compareValue;
        private String functionName;
        private PropertyItems propertyItems;

        public String getPropertyName() {
            return propertyName;
        }

        public void setPropertyName(String propertyName) {
            this.propertyName = propertyName;
        }

        public String getPropertyValue() {
            return propertyValue;
        }

        public void setPropertyValue(String propertyValue) {
            this.propertyValue = propertyValue;
        }

        public String getCompareType() {
            return compareType;
        }

        public void setCompareType(String compareType) {
            this.compareType = compareType;
        }

        public String getCompareValue() {
            return compareValue;
        }

        public void setCompareValue(String compareValue) {
            this.compareValue = compareValue;
        }

        public String getFunctionName() {
            return functionName;
        }

        public void setFunctionName(String functionName) {
            this.functionName = functionName;
        }

        public PropertyItems getPropertyItems() {
            return propertyItems;
        }

        public void setPropertyItems(PropertyItems propertyItems) {
            this.propertyItems = propertyItems;
        }
    }

    /**
     * The value an action sets, keyed by the device-model identifier (e.g. TargetTemperature).
     */
    public static class PropertyItems {
        /**
         * All four values are strings, so a number such as a temperature travels as text and the
         * reader parses it.
         */
        private String targetTemperature;
        private String workMode;
        private String windSpeed;
        private String powerSwitch;

        public String getTargetTemperature() {
            return targetTemperature;
        }

        public void setTargetTemperature(String targetTemperature) {
            this.targetTemperature = targetTemperature;
        }

        public String getWorkMode() {
            return workMode;
        }

        public void setWorkMode(String workMode) {
            this.workMode = workMode;
        }

        public String getWindSpeed() {
            return windSpeed;
        }

        public void setWindSpeed(String windSpeed) {
            this.windSpeed = windSpeed;
        }

        public String getPowerSwitch() {
            return powerSwitch;
        }

        public void setPowerSwitch(String powerSwitch) {
            this.powerSwitch = powerSwitch;
        }
    }

    /**
     * Like ActionModel's uri, the trigger's own uri is write-only here; items holds the cron
     * entries.
     */
    public static class Triggers {
        private String uri;
        private List<Items> items;

        public void setUri(String uri) {
            this.uri = uri;
        }

        public List<Items> getItems() {
            return items;
        }

        public void setItems(List<Items> items) {
            this.items = items;
        }
    }

    /**
     * One trigger entry: uri and status are plain strings that callers read back, and params holds
     * the schedule.
     */
    public static class Items {
        private String uri;
        private String status;
        private Params params;

        public String getUri() {
            return uri;
        }

        public void setUri(String uri) {
            this.uri = uri;
        }

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public Params getParams() {
            return params;
        }

        public void setParams(Params params) {
            this.params = params;
        }
    }

    /**
     * cron, cronType and timezoneID pass through as strings; nothing here validates the expression
     * or the zone id.
     */
    public static class Params {
        private String cron;
        private String cronType;
        private String timezoneID;

        public String getCron() {
            return cron;
        }

        public void setCron(String cron) {
            this.cron = cron;
        }

        public String getCronType() {
            return cronType;
        }

        public void setCronType(String cronType) {
            this.cronType = cronType;
        }

        public String getTimezoneID() {
            return timezoneID;
        }

        public void setTimezoneID(String timezoneID) {
            this.timezoneID = timezoneID;
        }
    }
}
