/*
 * Pairs a captcha bitmap with the csrfPreventionSalt token read from the same page;
 * CaptchaCallback sets the token and CaptchaImageCallback sets the image.
 */
package br.com.lanvato.model;

import android.graphics.Bitmap;

public class Captcha {

    private Bitmap image;
    private String csf;

    public String getCsf() {
        return csf;
    }

    public Bitmap getImage() {
        return image;
    }

    public void setCsf(String csf) {
        this.csf = csf;
    }

    public void setImage(Bitmap image) {
        this.image = image;
    }
}
