/*
 * Models the state of an air-conditioner remote: temperature, power, mode, fan speed, swing and
 * direction. Each click method changes one of these values. Every click method except clickPower
 * also sets power to On, so pressing any other key while the unit is off turns it back on. Each
 * nested enum steps through its constants with next() and wraps from the last one back to the
 * first.
 */
package com.dradafen.iot.view.device.ir.aircoditioner;

public class AirConditioner {
    int temp = 26;
    Power mPower = Power.On;
    Mode mMode = Mode.COLD;
    Speed mSpeed = Speed.AUTO;
    Swing mSwing = Swing.NO;
    Direction mDirection = Direction.UP;

    public void clickPower() {
        mPower = mPower.next();
    }

    public void clickMode() {
        mMode = mMode.next();
        mPower = Power.On;
    }

    public void clickCold() {
        mMode = Mode.COLD;
        mPower = Power.On;
    }

    public void clickHot() {
        mMode = Mode.HOT;
        mPower = Power.On;
    }

    public void clickSpeed() {
        mSpeed = mSpeed.next();
        mPower = Power.On;
    }

    public void clickSwing() {
        mSwing = mSwing.next();
        mPower = Power.On;
    }

    public void clickDirection() {
        mDirection = mDirection.next();
        mPower = Power.On;
    }

    /**
     * Increment, then clamp, so repeated presses stop at 30; pressing at 30 gives 31, which
     * Math.min turns back into 30.
     */
    public void clickTempPlus() {
        temp++;
        temp = Math.min(temp, 30);
        mPower = Power.On;
    }

    /**
     * The lower bound works the same way: pressing at 16 gives 15, which Math.max turns back into
     * 16.
     */
    public void clickTempMinus() {
        temp--;
        temp = Math.max(temp, 16);
        mPower = Power.On;
    }

    public enum Power {
        On, Off;
        /**
         * values() returns a new array on every call, so the array is cached once per enum and
         * shared by next().
         */
        private static Power vals[] = values();

        public Power next() {
            // The modulo wraps the last constant to the first, e.g. Off has ordinal 1, (1 + 1) % 2
            // = 0, which gives On.
            return vals[(this.ordinal() + 1) % vals.length];
        }
    }

    public enum Mode {
        COLD, HOT, AUTO, BLAST, XERANSIS;
        private static Mode vals[] = values();

        public Mode next() {
            return vals[(this.ordinal() + 1) % vals.length];
        }
    }

    public enum Swing {
        NO, YES;
        private static Swing vals[] = values();

        public Swing next() {
            return vals[(this.ordinal() + 1) % vals.length];
        }
    }

    public enum Speed {
        AUTO, LOW, CENTRE, HIGH;
        private static Speed vals[] = values();

        public Speed next() {
            return vals[(this.ordinal() + 1) % vals.length];
        }
    }

    public enum Direction {
        UP, LEFT;
        private static Direction vals[] = values();

        public Direction next() {
            return vals[(this.ordinal() + 1) % vals.length];
        }
    }
}
