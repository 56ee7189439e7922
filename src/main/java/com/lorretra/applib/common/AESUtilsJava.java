/*
 * Encrypts and decrypts data with AES in ECB mode with no cipher padding, so every input must
 * already be a whole number of 16-byte blocks. The addPadding helpers meet that rule by copying a
 * UTF-8 string or byte array into a zero-filled 32- or 16-byte buffer. Most cipher methods build
 * their key from the static keyBytes string, which initialize can replace beforehand. The two
 * 32-byte-key methods instead take the key as an argument. The cipher methods log any failure and
 * return null rather than throwing, and hex and string helpers format the results for the test
 * methods' log output.
 */
package com.lorretra.applib.common;

import android.text.TextUtils;

import com.lorretra.applib.utils.LogUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.security.NoSuchAlgorithmException;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.crypto.SecretKey;
import javax.crypto.spec.SecretKeySpec;

/**
 *#### 1.AES 算法 <br>
 *  ECB (ELECTRONIC CODEBOOK, 电子密码本)—— 每一分组明文被独立加密并以独立的密文分组输出。<br>
 *  加密包括用户选择的密钥K和填充方案；这一方案使得明文长度必须是分组长度的整数倍。<br>
 *  本方案使用NoPadding方式进行补位操作，补位字符为'*'。<br>
 *
 *#### 2.使用方法<br>
 *  1.调用addPadding() 方法，补全离开明文<br>
 *  2.调用加密方法<br>
 *  3.调用解密方法<br>
 *
 *#### 3.note<br>
 *  Android AES加密扩展分组：ECB （128，192，256）(16/24/32)字节<br>
 */

public class AESUtilsJava {
    private static final String TAG = "AESUtilsJava";


    private static final String AES = "AES";
    /*AES是加密方式 ECB是工作模式 NoPadding是填充模式*/
    private static final String AES_ECB_PADDING = "AES/ECB/NoPadding";
    /*AES密码密钥长度*/
    private static final int AES_KEY_LENGTH = 128;
    /*编码*/
    private static final String ENCODING = "utf-8";
    /*用来存放AES密钥的文件路径*/
    private static final String AES_KEY_FILE = "c:\\aes.key";
    /*补位字符*/
    private static final char PADDING_CHARACTER = '*';

    /**
     *AES加密秘钥
     */
    private  static String keyBytes= "0123456789ABCDEF";

    public static void initialize(String AES_KEY){
        // A null or empty key is ignored and the previous key stays. Any other value replaces the
        // key for every later call that goes through getAESKeySpec. Its UTF-8 length must be 16,
        // 24 or 32 bytes, or cipher setup fails and those methods return null.
        if (TextUtils.isEmpty(AES_KEY))return;
        keyBytes = AES_KEY;
    }
    /**
     * 补齐32字节
     * @throws UnsupportedEncodingException
     * @throws IllegalArgumentException
     */
    public static byte[] addPadding (String orgin) throws UnsupportedEncodingException, IllegalArgumentException {
        // Length is counted in UTF-8 bytes. Input of exactly 32 bytes is returned as is, and
        // longer input throws. Shorter input is copied into a new array whose remaining bytes stay
        // zero: "aeadfe!@#" is 9 bytes, so bytes 9 to 31 are zero.
        byte[] orgins = orgin.getBytes(ENCODING);
        if (orgins.length==32){
            return orgins;
        }
        if (orgins.length >= 32){
            throw new IllegalArgumentException("名为长度不符要求");
        }
        byte[] b32 = new byte[32];
        for (int i = 0; i < orgins.length; i++) {
            b32[i] = orgins[i];
        }
        return b32;
    }

    /**
     * 补齐16字节
     * @throws UnsupportedEncodingException
     * @throws IllegalArgumentException
     */
    public static byte[] addPadding16 (String orgin) throws UnsupportedEncodingException, IllegalArgumentException {
        // Same rule as addPadding but for one 16-byte block; "12345678" gives 8 data bytes
        // followed by 8 zeros.
        byte[] orgins = orgin.getBytes(ENCODING);
        if (orgins.length==16){
            return orgins;
        }
        if (orgins.length >= 16){
            throw new IllegalArgumentException("名为长度不符要求");
        }
        byte[] b16 = new byte[16];
        for (int i = 0; i < orgins.length; i++) {
            b16[i] = orgins[i];
        }
        return b16;
    }

    public static byte[] addPadding16 (byte[] orgins) throws UnsupportedEncodingException, IllegalArgumentException {

        // Unlike the String overload, an input of exactly 16 bytes is still copied into a new
        // array. An empty array yields 16 zero bytes.
        if (orgins.length > 16){
            throw new IllegalArgumentException("名为长度不符要求");
        }
        byte[] b16 = new byte[16];
        for (int i = 0; i < orgins.length; i++) {
            b16[i] = orgins[i];
        }
        return b16;
    }

    public static void test(){
        try {
            // The 9-byte text is zero-filled to 32 bytes, so the ciphertext is 32 bytes. trim on
            // the decrypted text then removes the trailing NUL characters.
            byte[] encryptResult = encryptAES(addPadding("aeadfe!@#"),128);
            LogUtil.v(TAG,parseByte2HexStr(encryptResult) +"len="+encryptResult.length);
            byte[] decryptResult = decryptAES(encryptResult, 128);
            String resultStr =  byte2String(decryptResult);
            LogUtil.v(TAG,resultStr.trim());


            LogUtil.v(TAG,"---------------------------");

            // This 17-byte string also fits in 32 bytes, so it becomes two AES blocks.
            byte[] encryptResult1 = encryptAES(addPadding("01234567891234567"),128);
            LogUtil.v(TAG,parseByte2HexStr(encryptResult1)+"len="+encryptResult1.length);
            byte[] decryptResult1 = decryptAES(encryptResult1, 128);
            String resultStr1 =  byte2String(decryptResult1);
            LogUtil.v(TAG,resultStr1.trim());


            LogUtil.v(TAG,"---------------------------");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    public static void test2(){
        byte[] orgin = {};
        // Empty content passes the multiple-of-16 check, but the empty key fails the 32-byte check
        // in getAESKeySpec32, so the call logs the error and returns null.
        LogUtil.e(TAG,decryptAES32ToString(orgin,"".getBytes()));
    }


    public static void test3(){

            byte[] data = null;
            try {
                // An empty array becomes one block of 16 zero bytes, so data is a 16-byte
                // ciphertext, or null if the cipher fails.
                data = AESUtilsJava.encryptAES(AESUtilsJava.addPadding16(new byte[]{}),128);
                LogUtil.e(TAG,"TEST 3-------------"+get16FromBytes(data));
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }

    }

    public static void test4(){

        byte[] data;
        try {
            data = AESUtilsJava.encryptAES(AESUtilsJava.addPadding16(new byte[]{}),128);
            LogUtil.e(TAG,"TEST 3-------------"+get16FromBytes(data));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

    }

    public static void test5(){
        String a  = "12345678";

        byte[] data;
        try {
            // The 8-character string is zero-filled to 16 bytes before encryption.
            data = AESUtilsJava.encryptAES(AESUtilsJava.addPadding16(a),128);
            LogUtil.e(TAG,"TEST 3-------------"+get16FromBytes(data));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

    }

    public static String get16FromBytes(byte[] buffer){
        // Writes each byte as two lowercase hex digits plus a space, so {0x0A, 0xFF} becomes "0a
        // ff ". A null buffer gives an empty string.
        if(buffer == null)return "";
        StringBuilder sb = new StringBuilder("");
        for(byte b : buffer){
            // Masking with 0xff maps negative bytes to 0-255, so toHexString gives one or two
            // digits. Values below 0x10 get a leading zero.
            if((b &0xff)<0x10)
                sb.append("0");
            sb.append(Integer.toHexString(b&0xff)+" ");
        }
        return sb.toString();
    }

    /**
     * 1.AES加密(字节数组)
     * @param content   需要加密的数据
     * @param aes_key_length    AES密钥长度
     */
    public static byte[] encryptAES(String content,int aes_key_length){

        // getAESKeySpec only checks that the length argument is 128, 192 or 256; the real key size
        // comes from keyBytes. The one-argument addPadding is used, so content up to 32 UTF-8
        // bytes gives a 32-byte ciphertext. Longer content throws inside the try and the method
        // returns null.
        try {
            SecretKeySpec keySpec=getAESKeySpec(aes_key_length);
            Cipher cipher=Cipher.getInstance(AES_ECB_PADDING);
            cipher.init(Cipher.ENCRYPT_MODE,keySpec);
            byte[] byteContent = addPadding(content);
            byte[] result=cipher.doFinal(byteContent);
            return result;
        } catch (Exception e) {
            LogUtil.v(TAG, "" + e);
        }
        return null;
    }

    /**
     *  AES加密(字节数组)
     * @param content   需要加密的数据
     */
    public static byte[] encryptAES(String content){

        // Same steps as the overload above with the length fixed at 128.
        try {
            SecretKeySpec keySpec=getAESKeySpec(AES_KEY_LENGTH);
            Cipher cipher=Cipher.getInstance(AES_ECB_PADDING);
            cipher.init(Cipher.ENCRYPT_MODE,keySpec);
            byte[] byteContent = addPadding(content);
            byte[] result=cipher.doFinal(byteContent);
            return result;
        } catch (Exception e) {
            LogUtil.v(TAG, "" + e);
        }
        return null;
    }

    /**
     *  AES加密(字符串)，密文以16进制字符串返回
     * @param content   需要加密的数据
     */
    public static String encryptAESToString(String content){

        try {
            SecretKeySpec keySpec = getAESKeySpec(AES_KEY_LENGTH);
            Cipher cipher=Cipher.getInstance(AES_ECB_PADDING);
            cipher.init(Cipher.ENCRYPT_MODE,keySpec);
            byte[] byteContent = addPadding(content);
            byte[] result=cipher.doFinal(byteContent);
            // Returns the ciphertext as uppercase hex, 64 characters for the 32-byte block.
            return parseByte2HexStr(result);
        } catch (Exception e) {
            LogUtil.v(TAG,""+e);
        }
        return null;
    }

    /**
     * 2.AES加密(字节数组)
     * @param content   需要加密的字节数组
     * @param aes_key_length    AES密钥长度
     */
    public static byte[] encryptAES(byte[] content,int aes_key_length){

        try {
            // With NoPadding the cipher rejects partial blocks, so the length is checked first.
            // The exception is caught below and the method returns null; this overload also prints
            // the stack trace.
            if(content.length%16!=0) throw new IllegalArgumentException("");
            SecretKeySpec keySpec=getAESKeySpec(aes_key_length);
            Cipher cipher=Cipher.getInstance(AES_ECB_PADDING);
            cipher.init(Cipher.ENCRYPT_MODE,keySpec);
            byte[] result=cipher.doFinal(content);
            return result;
        } catch (Exception e) {
            e.printStackTrace();
            LogUtil.v(TAG,""+e);
        }
        return null;
    }

    /**
     * 2.AES加密(字节数组)
     * @param content   需要加密的字节数组
     */
    public static byte[] encryptAES(byte[] content){
        try {
            // The caller must pad beforehand, for example with addPadding16, since no padding
            // happens here.
            if(content.length%16!=0) throw new IllegalArgumentException("");
            SecretKeySpec keySpec=getAESKeySpec(AES_KEY_LENGTH);
            Cipher cipher=Cipher.getInstance(AES_ECB_PADDING);
            cipher.init(Cipher.ENCRYPT_MODE,keySpec);
            byte[] result=cipher.doFinal(content);
            return result;
        } catch (Exception e) {
            LogUtil.v(TAG,""+e);
        }
        return null;
    }

    /**
     * AES解密(字节数组)
     * @param content   加密后的字节数据
     * @param aes_key_length    AES密钥长度
     */
    public static byte[] decryptAES(byte[] content,int aes_key_length){

        try {
            // Decryption returns exactly as many bytes as it receives, including any zero fill
            // added before encryption. Callers such as test trim it off after decoding.
            if(content.length%16!=0) throw new IllegalArgumentException("");
            // 第一步，创建密钥
            SecretKeySpec keySpec=getAESKeySpec(aes_key_length);
            // 第二步，创建密码器
            Cipher cipher = Cipher.getInstance(AES_ECB_PADDING);
            // 第三步，初始化密码器
            cipher.init(Cipher.DECRYPT_MODE, keySpec);
            // 第四步，进行解密操作
            byte[] result=cipher.doFinal(content);
            return result;
        } catch (Exception e) {
            LogUtil.v(TAG, "" + e);
        }
        return null;
    }

    /**
     * AES解密(字节数组)
     * @param content   加密后的字节数据
     */
    public static byte[] decryptAES(byte[] content){

        try {
            if(content.length%16!=0) throw new IllegalArgumentException("");
            // 第一步，创建密钥
            SecretKeySpec keySpec=getAESKeySpec(AES_KEY_LENGTH);
            // 第二步，创建密码器
            Cipher cipher = Cipher.getInstance(AES_ECB_PADDING);
            // 第三步，初始化密码器
            cipher.init(Cipher.DECRYPT_MODE, keySpec);
            // 第四步，进行解密操作
            byte[] result=cipher.doFinal(content);
            return result;
        } catch (Exception e) {
            LogUtil.v(TAG, "" + e);
        }
        return null;
    }

    /**
     * AES解密(字符串)
     * @param content   加密后的字节数据
     */
    public static String decryptAESToString(byte[] content){
        try {
            if(content.length%16!=0) throw new IllegalArgumentException("");
            // 第一步，创建密钥
            SecretKeySpec keySpec=getAESKeySpec(AES_KEY_LENGTH);
            // 第二步，创建密码器
            Cipher cipher = Cipher.getInstance(AES_ECB_PADDING);
            // 第三步，初始化密码器
            cipher.init(Cipher.DECRYPT_MODE, keySpec);
            // 第四步，进行解密操作
            byte[] result=cipher.doFinal(content);
            // trim drops leading and trailing characters up to U+0020. That includes the NUL
            // characters from zero fill, so "12345678" padded with addPadding16 decrypts back to
            // "12345678". It also drops spaces at either end of the original text.
            return new String(result,ENCODING).trim();
        } catch (Exception e) {
            LogUtil.v(TAG, "" + e);
        }
        return null;
    }

    /**
     * 将2进制转换成16进制
     */
    public static String parseByte2HexStr(byte[] b) {
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < b.length; i++) {
            // & 0xFF maps negative bytes to 0-255, and a one-digit result gets a leading '0' so
            // each byte takes two characters; {0x0A, 0xFF} gives "0AFF".
            String hex = Integer.toHexString(b[i] & 0xFF);
            if (hex.length() == 1) {
                hex = '0' + hex;
            }
            sb.append(hex);
        }
        return sb.toString().toUpperCase();
    }

    /**
     * AES补位多余空间计算并循环补位
     * @param str   原字符串
     * @param totalNumByte   补位的总字节数
     */
    private static String addPadding(String str,int totalNumByte){
        // Pads with '*' through padding, with the counter starting at zero.
        return padding(str,PADDING_CHARACTER,totalNumByte,0);
    }

    /**
     * 循环补位计算
     * @param str    原字符串
     * @param ch     补位字符
     * @param totalNumByte  补位的总字节数
     * @param i  循环次数
     */
    private static String padding(String str,char ch,int totalNumByte,int i){
        // Each call appends one pad character until the UTF-8 byte length is a multiple of
        // totalNumByte. The count i then replaces the last characters. Tracing "abc" with 16:
        // thirteen calls add 13 '*' (i = 13), then the last two characters become "13", giving
        // "abc", 11 '*', "13". A string that is already a multiple on entry has its last character
        // replaced by "0". Null or empty input returns null.
        if (str == null || str.length() == 0) {
            return null;
        }
        int strLen = string2Byte(str).length;
        StringBuffer sb = new StringBuffer();
        if (strLen % totalNumByte == 0) {
            String paddingLen = String.valueOf(i);
            // The count's digits replace the same number of trailing characters, so for ASCII text
            // the total length stays a multiple of totalNumByte.
            sb.append(str.substring(0, str.length() - paddingLen.length()));
            sb.append(i);
            return sb.toString();
        } else {
            sb.append(str);
            sb.append(ch);
            String paddingStr = sb.toString();
            return padding(paddingStr, ch, totalNumByte,i + 1);
        }

    }

    /**
     * 去除解密后的尾部缺省位数
     */
    private static String noPadding(String str, char ch) {
        if(str == null || str.length() == 0) {
            return null;
        }
        int len = str.length();
        // Removes the characters after the last ch, so "abc***********13" with '*' becomes
        // "abc***********" and the stars stay. If the last ch is at index 0 the string is returned
        // whole. If ch is absent, lastIndexOf gives -1, the suffix is the whole string and the
        // result is empty.
        if (str.lastIndexOf(ch) == 0) {
            return str;
        }
        String resultStr = str.substring(0, len
                - str.substring(str.lastIndexOf(ch) + 1, len).length());
        return resultStr;
    }

    /**
     * 4.获取AESKey
     *   根据AES密钥长度创建对应的AESKey
     * @param aes_key_length AES密钥长度
     */
    private static SecretKeySpec getAESKeySpec(int aes_key_length) throws Exception {


        // The length argument only limits which values are allowed; the key bytes always come from
        // keyBytes. Its UTF-8 length alone decides AES-128, 192 or 256, and any length other than
        // 16, 24 or 32 makes cipher.init fail in the caller.
        if(aes_key_length !=AES_KEY_LENGTH && aes_key_length!=192 && aes_key_length!=256 ) throw new Exception("");

        byte[] byteKey = keyBytes.getBytes(ENCODING);

        SecretKeySpec result=new SecretKeySpec(byteKey, AES);
        return result;
    }

    /**
     * 4.2 获取AESKey 32byte
     * @throws Exception
     */
    private static SecretKeySpec getAESKeySpec32(byte [] keys) throws Exception {

        // Accepts only a 32-byte key, which gives AES-256.
        if(keys.length != 32 ) throw new Exception("");

        SecretKeySpec result=new SecretKeySpec(keys, AES);
        return result;
    }

    /**
     * AES解密(字节数组)32byte
     * @param content   加密后的字节数据
     */
    public static byte[] decryptAES32(byte[] content, byte[] keys){

        try {
            // Uses the caller's key instead of keyBytes. Any failure, including a wrong key
            // length, is logged and yields null.
            if(content.length%16!=0) throw new IllegalArgumentException("");
            // 第一步，创建密钥
            SecretKeySpec keySpec=getAESKeySpec32(keys);
            // 第二步，创建密码器
            Cipher cipher = Cipher.getInstance(AES_ECB_PADDING);
            // 第三步，初始化密码器
            cipher.init(Cipher.DECRYPT_MODE, keySpec);
            // 第四步，进行解密操作
            byte[] result=cipher.doFinal(content);
            return result;
        } catch (Exception e) {
            LogUtil.v(TAG, "" + e);
        }
        return null;
    }

    /**
     * AES解密(字符串)32byte
     * @param content   加密后的字节数据
     */
    public static String decryptAES32ToString(byte[] content,byte[] keys){

        try {
            if(content.length%16!=0) throw new IllegalArgumentException("");
            // 第一步，创建密钥
            SecretKeySpec keySpec=getAESKeySpec32(keys);
            // 第二步，创建密码器
            Cipher cipher = Cipher.getInstance(AES_ECB_PADDING);
            // 第三步，初始化密码器
            cipher.init(Cipher.DECRYPT_MODE, keySpec);
            // 第四步，进行解密操作
            byte[] result=cipher.doFinal(content);
            // As in decryptAESToString, trim removes the zero fill after decoding.
            return new String(result,ENCODING).trim();
        } catch (Exception e) {
            LogUtil.v(TAG, "" + e);
        }
        return null;
    }

    /**
     * 5.将文件f对应的输入流写入byte[]
     */
    private static void readAESKeyFile(byte[] bytes,File f){
        InputStream in = null;
        try {
            in = new FileInputStream(f);
            // One read call fills at most bytes.length bytes and may return fewer; the count it
            // returns is not checked. A missing file or read error is logged and leaves the array
            // unchanged.
            in.read(bytes);
        } catch (FileNotFoundException e) {
            LogUtil.v(TAG,"未找到AES加解密所需的KEY"+e);
        } catch (IOException e) {
            LogUtil.v(TAG,"读取AES加解密所需的KEY失败"+e);
        }finally{
            // Runs even when opening failed; closeStream skips a null stream.
            closeStream(in,null);
        }
    }

    /**
     * 6.生成AES密钥 并将它写入文件f中
     * @param aesKeyLength  AES密钥长度
     */
    private static byte[] wirteAESKeyFile(int aesKeyLength,byte[] bytes,File f){
        OutputStream out =null;
        try {
            KeyGenerator kgen = KeyGenerator.getInstance(AES);
            kgen.init(aesKeyLength);
            SecretKey key=kgen.generateKey();
            // The bytes parameter is reassigned to the generated key's encoding, so the caller's
            // array is not filled. The method returns a new array of aesKeyLength/8 bytes, which
            // is also written to f. If the AES KeyGenerator is missing, the original argument is
            // returned.
            bytes=key.getEncoded();
            out=new FileOutputStream(f);
            out.write(bytes);
        } catch (NoSuchAlgorithmException e) {
            LogUtil.v(TAG,"没有该加解密算法"+e);
        } catch (FileNotFoundException e) {
            LogUtil.v(TAG,"未找到AES加解密所需的KEY"+e);
        } catch (IOException e) {
            LogUtil.v(TAG,"生成AES加解密所需的KEY失败"+e);
        }finally{
            closeStream(null,out);
        }
        return bytes;
    }

    /**
     * 7.将字符串序列化为字节数组
     */
    private static byte[] string2Byte(String str){
        byte[] b = null;
        try {
            // On an unsupported encoding this logs the error and returns null.
            b = str.getBytes(ENCODING);
        } catch (UnsupportedEncodingException e) {
            LogUtil.v(TAG,"不支持该种编码方式"+e);
        }
        return b;
    }

    /**
     * 8.将字节数组反序列化为字符串
     */
    public static String byte2String(byte[] bytes){
        String str = null;
        try {
            // Decodes as UTF-8 without trimming, so zero fill stays in the result as NUL
            // characters; test trims it afterwards.
            str = new String(bytes, ENCODING);
        } catch (UnsupportedEncodingException e) {
            LogUtil.v(TAG,"不支持该种编码方式"+e);
        }
        return str;
    }

    /**
     * 9.关闭流
     */
    private static void closeStream(InputStream in,OutputStream out){
        // Each stream is closed in its own try, so a failure closing one still lets the other
        // close. Either argument may be null.
        if(in != null){
            try {
                in.close();
            } catch (IOException e) {
                LogUtil.v(TAG,""+e);
            }
        }
        if(out != null){
            try {
                out.close();
            } catch (IOException e) {
                LogUtil.v(TAG,"输出流关闭异常"+e);
            }
        }
    }

}
