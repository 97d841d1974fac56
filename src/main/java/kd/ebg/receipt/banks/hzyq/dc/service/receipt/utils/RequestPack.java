/*
 * Empty class with no fields or methods.
 */
package kd.ebg.receipt.banks.hzyq.dc.service.receipt.utils;

public class RequestPack {
}
