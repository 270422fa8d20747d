// Stand-in for Tuya's DecryptImageRequest: a Fresco image request for an encrypted camera picture. The stand-in
// cloud's pictures are not encrypted, so the request loads the picture as it is and only carries the key.
package com.tuya.imagepipeline.okhttp3;

import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;

public class DecryptImageRequest extends ImageRequest {
    public final String keyAlgorithm, transformation;
    public final byte[] key;

    public DecryptImageRequest(ImageRequestBuilder builder, String keyAlgorithm, String transformation, byte[] key) {
        super(builder);
        this.keyAlgorithm = keyAlgorithm;
        this.transformation = transformation;
        this.key = key;
    }
}
