package com.lanbevik.common.entity;

/**
 * An answer whose data nobody reads.
 */
public class SimpleResult extends BaseResult {
}
