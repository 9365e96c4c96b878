/*
 * An empty type with no fields or methods, so it carries no data.
 */
package com.ralvefen.glb.networks.responses;

public class BankmsgResponse {
}
