/*
 * Serializable request bean for a custom lighting scene, with the sample JSON in its doc comments
 * showing the expected shape. The top level holds a save flag, a scene number, an update counter
 * and a nested SceneParmsBean. SceneParmsBean holds speed, saturation, lightness, a single HslBean
 * entry, a list of HSL strings, a temperature and power-on and power-off delays. Every member is a
 * plain getter or setter with no validation or defaults, so unset ints stay 0 and unset objects
 * stay null.
 */
package com.dradafen.smart.manager.cmd.req;

import java.io.Serializable;
import java.util.List;

public class CustomScene implements Serializable{

    /**
     * save : 1
     * scene : 131
     * scene_parms : {"speed":0,"saturation":500,"lightness":1000,"hsl":{"index":9,"value":"B018E"},"hsls":["B018E","B018E","B018E","B018E","B018E","B018E","B018E","B018E","B018E"]}
     */
    private int updateNum;
    private int save;
    private int scene;
    /**
     * The field name keeps the snake_case key scene_parms seen in the sample JSON. Renaming the
     * field would break that match for anything that maps JSON keys to field names.
     */
    private SceneParmsBean scene_parms;

    public int getSave() {
        return save;
    }

    public void setSave(int save) {
        this.save = save;
    }

    public int getScene() {
        return scene;
    }

    public void setScene(int scene) {
        this.scene = scene;
    }

    public SceneParmsBean getScene_parms() {
        return scene_parms;
    }

    public void setScene_parms(SceneParmsBean scene_parms) {
        this.scene_parms = scene_parms;
    }

    public int getUpdateNum() {
        return updateNum;
    }

    public void setUpdateNum(int updateNum) {
        this.updateNum = updateNum;
    }

    @Override
    public String toString() {
        // updateNum is left out of this string, so log output built from toString does not show
        // it.
        return "CustomScene{" +
                "save=" + save +
                ", scene=" + scene +
                ", scene_parms=" + scene_parms +
                '}';
    }

    /**
     * This class and HslBean also implement Serializable. Java serialization needs every
     * non-transient field in the object graph to be serializable, or it throws
     * NotSerializableException.
     */
    public static class SceneParmsBean implements Serializable{
        /**
         * speed : 0
         * saturation : 500
         * lightness : 1000
         * hsl : {"index":9,"value":"B018E"}
         * hsls : ["B018E","B018E","B018E","B018E","B018E","B018E","B018E","B018E","B018E"]
         */
        private int speed;
        private int saturation;
        private int lightness;
        private HslBean hsl;
        /**
         * At run time the list assigned here must itself be a serializable implementation for the
         * enclosing object to serialize.
         */
        private List<String> hsls;
        private int temp;
        private int powerOnDelay;
        private int powerOffDelay;


        public int getSpeed() {
            return speed;
        }

        public void setSpeed(int speed) {
            this.speed = speed;
        }

        public int getSaturation() {
            return saturation;
        }

        public void setSaturation(int saturation) {
            this.saturation = saturation;
        }

        public int getLightness() {
            return lightness;
        }

        public void setLightness(int lightness) {
            this.lightness = lightness;
        }

        public HslBean getHsl() {
            return hsl;
        }

        public void setHsl(HslBean hsl) {
            this.hsl = hsl;
        }

        public List<String> getHsls() {
            return hsls;
        }

        public void setHsls(List<String> hsls) {
            this.hsls = hsls;
        }

        public int getTemp() {
            return temp;
        }

        public void setTemp(int temp) {
            this.temp = temp;
        }

        public int getPowerOnDelay() {
            return powerOnDelay;
        }

        public void setPowerOnDelay(int powerOnDelay) {
            this.powerOnDelay = powerOnDelay;
        }

        public int getPowerOffDelay() {
            return powerOffDelay;
        }

        public void setPowerOffDelay(int powerOffDelay) {
            this.powerOffDelay = powerOffDelay;
        }

        @Override
        public String toString() {
            // temp, powerOnDelay and powerOffDelay are not included here, so they do not appear
            // when this bean is logged.
            return "SceneParmsBean{" +
                    "speed=" + speed +
                    ", saturation=" + saturation +
                    ", lightness=" + lightness +
                    ", hsl=" + hsl +
                    ", hsls=" + hsls +
                    '}';
        }


        /**
         * Holds one indexed HSL entry, an int index with a string value. The sample pairs index 9
         * with one string from the hsls list.
         */
        public static class HslBean implements Serializable{
            /**
             * index : 9
             * value : B018E
             */
            private int index;
            private String value;

            public int getIndex() {
                return index;
            }

            public void setIndex(int index) {
                this.index = index;
            }

            public String getValue() {
                return value;
            }

            public void setValue(String value) {
                this.value = value;
            }
        }

    }
}
