package plugin.feedback;

import com.netease.lede.patchbase.LedeIncementalChange;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * Symmetric encryption of request parameters.
 */
public class CryptoUtil {
    static LedeIncementalChange $ledeIncementalChange;

    /**
     * Encrypts data with key under algorithm (for example "DESede").
     */
    public static byte[] cipher(byte[] data, byte[] key, String algorithm) throws Exception {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(null, -1061102477, new Object[]{data, key, algorithm})) {
            return (byte[]) $ledeIncementalChange.accessDispatch(null, -1061102477, new Object[]{data, key, algorithm});
        }
        Cipher c = Cipher.getInstance(algorithm);
        c.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key, algorithm));
        return c.doFinal(data);
    }

    /**
     * A 24-byte key (the DESede size): the key repeated to that length, each byte xor-ed with the
     * salt repeated the same way.
     */
    public static byte[] mixWithRepeatedKey(String key, String salt) {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(null, 999183263, new Object[]{key, salt})) {
            return (byte[]) $ledeIncementalChange.accessDispatch(null, 999183263, new Object[]{key, salt});
        }
        byte[] k = key.getBytes();
        byte[] s = salt.getBytes();
        byte[] mixed = new byte[24];
        for (int i = 0; i < mixed.length; i++) {
            mixed[i] = (byte) (k[i % k.length] ^ s[i % s.length]);
        }
        return mixed;
    }
}
