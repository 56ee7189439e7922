/*
 * Holds the device fields of a pairing QR code and turns them into a ReqInfo request. The Uri
 * constructor copies each query parameter into its field. The two static toQRInfo methods instead
 * fill VID, manufacturer, TYPE and SUBTYPE from a product id through PidManager. toReqInfo carries
 * over only vendor id, type, subtype and SN, with SN used as the mac. getDeviceName looks up a
 * localized product name from the PID field.
 */
package com.dradafen.smart.manager.device.syconfig.model;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.dradafen.smart.manager.device.pid.PidManager;

import java.io.Serializable;

/**
 * Device information parsed from the query parameters of a pairing QR code.
 */
public class QRInfo implements Serializable {
    public static final String KEY = "QRInfo";

    private String manufacturer;
    private String VID;
    private String WIRELESS;
    private String TYPE;
    private String SUBTYPE;
    private String VERSION;
    private String MODE;
    private String SN;
    private String PID;

    private String extraP;
    private String extraT;
    private String extraA;

    public QRInfo() {
    }

    public QRInfo(Uri uri) {
        manufacturer = uri.getQueryParameter("M");
        VID = uri.getQueryParameter("VID");
        WIRELESS = uri.getQueryParameter("WIRELESS");
        TYPE = uri.getQueryParameter("TYPE");
        SUBTYPE = uri.getQueryParameter("SUBTYPE");
        VERSION = uri.getQueryParameter("VERSION");
        MODE = uri.getQueryParameter("MODE");
        // SN is the one field that becomes an empty string rather than null when its parameter is
        // absent, so getSN never returns null after this constructor; the other fields stay null.
        SN = uri.getQueryParameter("SN") == null ? "" : uri.getQueryParameter("SN");
        PID = uri.getQueryParameter("PID");
        // The P, T and A parameters are kept in extraP, extraT and extraA, read back through getP,
        // getT and getA, and left out of toString.
        extraP=uri.getQueryParameter("P");
        extraT=uri.getQueryParameter("T");
        extraA=uri.getQueryParameter("A");
    }

    public ReqInfo toReqInfo() {
        ReqInfo reqInfo = new ReqInfo();
        reqInfo.setVendorId(VID);
        reqInfo.setType(TYPE);
        reqInfo.setSubtype(SUBTYPE);

        // A null or empty SN falls back to a twelve-character string of zeros, so the request
        // always carries a non-null mac.
        if (SN != null && !SN.isEmpty()) {
            reqInfo.setMac(SN);
        } else {
            reqInfo.setMac("000000000000");
        }
        return reqInfo;
    }

    public static QRInfo toQRInfo(String pid) {
        QRInfo qrInfo = new QRInfo();
        // A 12-character pid gets "01" appended before any lookup, e.g. "AABBCCDDEEFF" becomes the
        // 14-character "AABBCCDDEEFF01"; pids of any other length pass through unchanged.
        if (pid.length() == 12) {
            pid = pid + "01";
        }
        // If the brand lookup throws, the trace is printed and VID and M stay null, while TYPE and
        // SUBTYPE below are still filled. If only getName fails, VID is already set and M alone
        // stays null.
        try {
            qrInfo.setVID("" + PidManager.getInstance().getBrandType(pid).getIndex());
            qrInfo.setM(PidManager.getInstance().getBrandType(pid).getName());
        } catch (Exception e) {
            e.printStackTrace();
        }

        // These two lookups sit outside the try, so any exception they throw reaches the caller.
        qrInfo.setTYPE(PidManager.getInstance().getProductTypeStringNo0x(pid));
        qrInfo.setSUBTYPE(PidManager.getInstance().getSubTypeStringNo0x(pid));
        return qrInfo;
    }

    /**
     * Same as the single-argument overload, except that M comes from the caller. Because setM
     * follows the brand lookup inside the same try, a failed lookup leaves M null as well.
     */
    public static QRInfo toQRInfo(String pid, String manufacturer) {
        QRInfo qrInfo = new QRInfo();
        if (pid.length() == 12) {
            pid = pid + "01";
        }
        try {
            qrInfo.setVID("" + PidManager.getInstance().getBrandType(pid).getIndex());
            qrInfo.setM(manufacturer);
        } catch (Exception e) {
            e.printStackTrace();
        }

        qrInfo.setTYPE(PidManager.getInstance().getProductTypeStringNo0x(pid));
        qrInfo.setSUBTYPE(PidManager.getInstance().getSubTypeStringNo0x(pid));
        return qrInfo;
    }

    public String getA() {
        return extraA;
    }

    public void setA(String a) {
        this.extraA = a;
    }

    public String getM() {
        return manufacturer;
    }

    public void setM(String M) {
        this.manufacturer = M;
    }

    public String getVID() {
        return VID;
    }

    public void setVID(String VID) {
        this.VID = VID;
    }

    public String getWIRELESS() {
        return WIRELESS;
    }

    public void setWIRELESS(String WIRELESS) {
        this.WIRELESS = WIRELESS;
    }

    public String getTYPE() {
        return TYPE;
    }

    public void setTYPE(String TYPE) {
        this.TYPE = TYPE;
    }

    public String getSUBTYPE() {
        return SUBTYPE;
    }

    public void setSUBTYPE(String SUBTYPE) {
        this.SUBTYPE = SUBTYPE;
    }

    public String getVERSION() {
        return VERSION;
    }

    public void setVERSION(String VERSION) {
        this.VERSION = VERSION;
    }

    public String getMODE() {
        return MODE;
    }

    public void setMODE(String MODE) {
        this.MODE = MODE;
    }

    public String getSN() {
        return SN;
    }

    public void setSN(String SN) {
        this.SN = SN;
    }

    public String getPID() {
        return PID;
    }

    public void setPID(String PID) {
        this.PID = PID;
    }

    /**
     * Resolves a string resource id from the device manifest for PID and loads it through the
     * context. Any exception on that path, such as a null manifest or config, is printed and
     * yields an empty string.
     */
    public String getDeviceName(Context mContext) {
        String deviceName;
        try {
            deviceName = mContext.getString(PidManager.getInstance().getDeviceManifest(PID).getDeviceConfig().getDeviceProductName(PID));
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
        if (!TextUtils.isEmpty(SN) && !"null".equalsIgnoreCase(SN)) {
            try {
                SN.substring(SN.length() - 2, SN.length());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return deviceName;
    }

    public String getP() {
        return extraP;
    }

    public void setP(String p) {
        this.extraP = p;
    }

    public String getT() {
        return extraT;
    }

    public void setT(String t) {
        this.extraT = t;
    }

    /**
     * Only the nine QR fields are printed; extraP, extraT and extraA are omitted.
     */
    @Override
    public String toString() {
        return "QRInfo{" +
                "M='" + manufacturer + '\'' +
                ", VID='" + VID + '\'' +
                ", WIRELESS='" + WIRELESS + '\'' +
                ", TYPE='" + TYPE + '\'' +
                ", SUBTYPE='" + SUBTYPE + '\'' +
                ", VERSION='" + VERSION + '\'' +
                ", MODE='" + MODE + '\'' +
                ", SN='" + SN + '\'' +
                ", PID='" + PID + '\'' +
                '}';
    }
}
