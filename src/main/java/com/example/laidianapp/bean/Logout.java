/*
 * Declares an empty class with no fields or methods, so instances carry only their type.
 */
package com.example.laidianapp.bean;

public class Logout {
}
