package com.dalmeren.func.entity;

/** Base of the downloadable resources (backgrounds, fonts). */
public class BaseObject {
}
