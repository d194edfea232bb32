package com.elrilin.jpgonganonline.bean.entity;

/**
 * People the user has referred; the app reads none of its fields.
 */
public class Referral {
}
