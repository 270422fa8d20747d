/*
 * Declares an empty type in the eventbus package that carries no fields.
 */
package com.example.laidianapp.bean.eventbus;

public class JumpMerchantBean {
}
