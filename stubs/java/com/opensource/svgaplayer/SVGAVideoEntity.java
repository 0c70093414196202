// Stands in for SVGAPlayer-Android's SVGAVideoEntity: a parsed animation; this one holds nothing.
package com.opensource.svgaplayer;

public class SVGAVideoEntity {
}
