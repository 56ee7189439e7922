/*
 * Sends a JSON string to a BLE Wi-Fi device as a custom message and dispatches the replies that
 * arrive on the characteristic. setCustom runs the encoding and packet writes on the shared thread
 * pool, then starts a timer that the result handlers cancel. Incoming packets are checked against
 * the receive sequence and collected into one message until the last fragment. The message is then
 * decoded by command: a custom reply goes to onCustomResult and station configuration to
 * onConfigStaResult. A key negotiation reply installs the RSA-decrypted AES key and switches
 * encryption on for later messages.
 */
package com.telink.blewifilibrary;

import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.util.Log;

import com.telink.blewifilibrary.data.MessageEncode;
import com.telink.blewifilibrary.data.MessagePacket;
import com.telink.blewifilibrary.model.BleWiFiBaseResult;
import com.telink.blewifilibrary.model.BleWiFiConfigStaResult;
import com.telink.blewifilibrary.model.BleWiFiCustomResult;
import com.telink.blewifilibrary.model.BleWiFiNegotiateSecretKeyResult;
import com.telink.blewifilibrary.utils.RSAUtils;

import java.io.UnsupportedEncodingException;

public class BleWifiCustomClient extends BleWiFiClient {

  /**
   * Encoder for the most recent custom message; customPrepare replaces it on every call.
   */
  private MessageEncode customEncode;

  public BleWifiCustomClient(Context context, BluetoothDevice device) {
    super(context, device);
  }

  public void setCustom(final String json) {
    // Stored in mCurrentFuture so the running send can be tracked; error 6 covers any failed
    // prepare, write or ack.
    mCurrentFuture = mThreadPool.submit(new ThrowableRunnable() {
      @Override
      void execute() {
        if (!__setCustom(json)) {
          onError(6);
        } else {
          startTimer(50);
        }
      }
    });
  }

  private boolean __setCustom(String json) {
    try {
      if (!customPrepare(json)) {
        return false;
      }
      // Each fragment takes the next send sequence number, and with acks enabled the next fragment
      // is written only after the device acknowledges the current one.
      for (MessagePacket messagePacket : customEncode.getMessagePacketList()) {
        int seq = mSendSequence.getAndIncrement();
        messagePacket.buildPacket(seq, mNeedAck);
        if (!gattWrite(messagePacket.packageInfo)) {
          return false;
        }
        if (mNeedAck) {
          if (!receiveAck(seq)) {
            return false;
          }
        }
      }
      return true;
    } catch (Exception e) {
      Log.e("", "__configureSta: excpiton " + e.getMessage());
      return false;
    }
  }

  private boolean customPrepare(String json) throws UnsupportedEncodingException {
    // Null or empty JSON fails before any write, so setCustom reports error 6.
    if (json == null || json.isEmpty()) {
      return false;
    }
    customEncode = new MessageEncode();
    customEncode.putStringValue(10, json);
    Log.d("", "customPrepare() called with: mEncrypt = [" + mEncrypt + "]");
    // Encoded under command 17, and encrypted with mAesKey when mEncrypt is set, as the key
    // negotiation reply does.
    customEncode.encode((byte) 17, mEncrypt, mAesKey);
    return true;
  }

  private void onCustomResult(BleWiFiCustomResult bleWiFiCustomResult) {
    cancelTimer();
    mUIHandler.post(() -> {
      if (mBleWifiCallback != null) {
        mBleWifiCallback.onCustomResult(this, bleWiFiCustomResult);
        // The connection is closed only after the callback runs, and not at all when no callback
        // is registered.
        if (mGatt != null) {
          mGatt.close();
          mGatt = null;
        }
      }
    });
  }

  @Override
  protected void onConfigStaResult(BleWiFiConfigStaResult bleWiFiConfigStaResult) {
    cancelTimer();
    mUIHandler.post(() -> {
      if (mBleWifiCallback != null) {
        mBleWifiCallback.onConfigureStaResult(this, bleWiFiConfigStaResult);
      }
    });
  }

  @Override
  protected void handleCharacteristicData(byte[] data) {
    MessagePacket messagePacket = MessagePacket.parsePacket(data);
    if (messagePacket == null) {
      onError(1);
      return;
    }
    // The expected sequence advances even on a mismatch, so after one dropped packet every later
    // packet also fails this check.
    if (mRecvSequence.getAndIncrement() != messagePacket.seq) {
      Log.d("", "Receive invalid sequence!");
      return;
    }
    if (messagePacket.cmd == 0x90) {
      handleRespAck(messagePacket);
      return;
    }
    if (mRecvMessages == null) {
      mRecvMessages = new MessageEncode();
    }
    mRecvMessages.addMessagePacket(messagePacket);
    // no more fragments follow: decode the assembled message
    if ((messagePacket.flag & 0x20) == 0) {
      if ((messagePacket.cmd & 0xff) == 0x91) {
        BleWiFiCustomResult bleWiFiCustomResult =
            (BleWiFiCustomResult) mRecvMessages.decodeContext(mAesKey);
        onCustomResult(bleWiFiCustomResult);
      } else {
        BleWiFiBaseResult result = mRecvMessages.decode(mAesKey);
        mRecvMessages = null;
        switch (messagePacket.cmd & 0xff) {
          case 138:
            onConfigStaResult((BleWiFiConfigStaResult) result);
            break;
          case 143:
            mAesKey = RSAUtils
                .decryptByRsaPrikey(mRsaKeyMap, ((BleWiFiNegotiateSecretKeyResult) result).getEncryptedKey());
            // A failed RSA decryption reports error 5 and leaves mEncrypt unchanged.
            if (mAesKey == null) {
              onError(5);
            } else {
              onDebugMessage(String.format("aeskey len %d", mAesKey.length));
              mEncrypt = true;
              onNegotiateSecretKeyResult(result);
            }
            break;
          default:
            break;
        }
      }
    }
  }
}
