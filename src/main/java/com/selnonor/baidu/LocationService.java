/*
 * Declares an empty class with no members beyond the default constructor.
 */
package com.selnonor.baidu;

public class LocationService
{
}
