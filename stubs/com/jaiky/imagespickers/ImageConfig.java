// Stand-in for the jaiky image picker written for this project from its callers: a type only.
package com.jaiky.imagespickers;

public class ImageConfig {
}
