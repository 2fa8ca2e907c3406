/*
 * Builds an android.nfc.Tag that lists only the NDEF technology and sends its service calls to a
 * dynamic proxy. Code under test can then read the size and writability extras and write a
 * message, which the test reads back from written. The proxy answers by method name: it reports
 * the tag as present, NDEF and writable, and returns null or 0 for the rest.
 */
package stubs;

import android.nfc.INfcTag;
import android.nfc.NdefMessage;
import android.nfc.Tag;
import android.nfc.tech.Ndef;
import android.os.Bundle;

import java.lang.reflect.Proxy;

/**
 * Stand-in for an NFC tag held to the phone: an android.nfc.Tag with the NDEF technology whose
 * radio (the system's INfcTag service) is a plain in-memory object. It keeps the last NDEF message
 * written to it; it can be read-only or have a small capacity. Robolectric has no tag radio.
 */
public final class FakeNfcTag {
    public final Tag tag;
    /**
     * Set by each ndefWrite call and null until the first write.
     */
    public NdefMessage written;

    public FakeNfcTag(byte[] uid, boolean writable, int maxSize) {
        Bundle ndef = new Bundle();
        // Ndef reads its max size from this extra and decides isWritable from the card state
        // below.
        ndef.putInt(Ndef.EXTRA_NDEF_MAXLENGTH, maxSize);
        ndef.putInt(Ndef.EXTRA_NDEF_CARDSTATE, writable ? Ndef.NDEF_MODE_READ_WRITE : Ndef.NDEF_MODE_READ_ONLY);
        ndef.putInt(Ndef.EXTRA_NDEF_TYPE, Ndef.TYPE_2);
        INfcTag radio = (INfcTag) Proxy.newProxyInstance(INfcTag.class.getClassLoader(), new Class<?>[]{INfcTag.class},
                (proxy, method, args) -> {
                    switch (method.getName()) {
                        case "ndefWrite":
                            // args[0] is the native handle and args[1] the message. Returning 0
                            // reports success back to Ndef.writeNdefMessage.
                            written = (NdefMessage) args[1];
                            return 0;
                        case "isNdef": case "isPresent": case "isTagUpToDate": case "ndefIsWritable":
                            return true;
                        case "asBinder": case "rediscover": case "ndefRead": case "transceive": case "getTechList":
                            return null;
                        case "resetTimeouts":
                            return null;
                        case "getExtendedLengthApdusSupported": case "canMakeReadOnly":
                            return false;
                        default:
                            return 0;
                    }
                });
        // Technology 6 is NDEF (TagTechnology.NDEF).
        tag = new Tag(uid, new int[]{6}, new Bundle[]{ndef}, 1, 1L, radio);
        // Under Robolectric Ndef.connect() does not reach the radio, so the tag starts with its NDEF
        // technology connected, as connect() would leave it.
        tag.setConnectedTechnology(6);
    }

    /** A tag that only shows its uid (a card without NDEF). */
    public static Tag uidOnly(byte[] uid) {
        // Built read-only with a max size of 0, and only the Tag is kept.
        return new FakeNfcTag(uid, false, 0).tag;
    }
}
