/*
 * Turns the server's JSON reply to an authentication request into a result code. A ret of zero
 * counts as success only when the server's signature over the client and server randoms verifies
 * against the given public key. The constructor reads ret, signature and random, and runs
 * verifySignature only when ret is 0. A failed or unverifiable check turns 0 into -51, while any
 * other ret is kept as the server sent it.
 */
package com.tencent.qqdownloader.pay.model;

import com.tencent.qqdownloader.pay.utils.Codec;
import com.tencent.qqdownloader.pay.utils.JsonUtils;
import com.tencent.qqdownloader.pay.utils.Logger2;

import java.security.InvalidKeyException;
import java.security.KeyFactory;
import java.security.NoSuchAlgorithmException;
import java.security.PublicKey;
import java.security.Signature;
import java.security.SignatureException;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.X509EncodedKeySpec;

import org.json.JSONObject;

public class AuthResponse {
    String clientRandom;
    int retCode;
    String serverSignature;
    String serverRandom;
    String publicKey;

    public AuthResponse(JSONObject json, String clientRandom, String publicKey) {
        try {
            this.publicKey = publicKey;
            this.clientRandom = clientRandom;
            this.retCode = JsonUtils.getValue(json, "ret", (Integer) (-50)).intValue();
            this.serverSignature = JsonUtils.getValue(json, "signature", "");
            this.serverRandom = JsonUtils.getValue(json, "random", "");
            if (this.retCode == 0) {
                this.retCode = verifySignature() ? 0 : -51;
            }
        } catch (Exception e) {
            e.printStackTrace();
            // A reply that cannot be checked is not a success.
            if (this.retCode == 0) {
                this.retCode = -51;
            }
        }
    }

    // Checks the server's RSA signature over the client and server randoms.
    private boolean verifySignature() throws InvalidKeyException, NoSuchAlgorithmException, SignatureException, InvalidKeySpecException {
        Logger2.log("http.auth", "clientRandom:" + this.clientRandom + "|" + this.serverRandom + "|" + this.serverSignature);
        // The public key and the signature are both Codec-decoded; the key must decode to X.509
        // SubjectPublicKeyInfo bytes. A malformed key or encoding throws, and the constructor maps
        // that to -51.
        X509EncodedKeySpec x509EncodedKeySpec = new X509EncodedKeySpec(Codec.decode(this.publicKey));
        PublicKey generatePublic = KeyFactory.getInstance("RSA").generatePublic(x509EncodedKeySpec);
        Signature signature = Signature.getInstance("SHA256withRSA");
        signature.initVerify(generatePublic);
        // The signed message uses the platform default charset; for example, randoms 123 and abc
        // give the message "client=123&server=abc".
        signature.update(("client=" + this.clientRandom + "&server=" + this.serverRandom).getBytes());
        return signature.verify(Codec.decode(this.serverSignature));
    }

    public int getRetCode() {
        return this.retCode;
    }

    public boolean isSuccess() {
        return this.retCode == 0;
    }
}
