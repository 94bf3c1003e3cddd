/*
 * Page of Resource items; every field comes from the generic Page base.
 */
package com.video.json;

public class ResourcePage extends Page<Resource> {
}
