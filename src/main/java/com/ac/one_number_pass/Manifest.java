/*
 * Holds a custom permission name as a string constant.
 */
package com.ac.one_number_pass;

 public final class Manifest {
     public static final class permission {
         public static final String JPUSH_MESSAGE = "com.ac.one_number_pass.permission.JPUSH_MESSAGE";
     }
 }
