/*
 * Declares no members; GameManager builds one and keeps it in a static field.
 */
package com.rentalio.framework.callback;

public class ContainerCallback
{
}
