package com.ac.one_number_pass.data.entity;

import java.io.Serializable;

/**
 * This class declares no fields, so an instance carries nothing beyond its type.
 */
public class CheckCodeEntity implements Serializable{

}
