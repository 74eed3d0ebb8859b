package com.ibm.mqao.mqab.common;

/**
 * Creates the NLSMessage for a kind of message: "EXCEPTION" or "GUI".
 */
public class NLSMessageFactory implements MQABExceptionNLSMessageKey, MQABGUINLSMessageKey
{
	public NLSMessageFactory()
	{
	}

	/**
	 * @return the message reader, or null for an unknown kind
	 */
	public NLSMessage createNLSMessage(String kind)
	{
		if ("EXCEPTION".equals(kind))
			return new NLSMessage(exceptionNLSMessage_file);
		if ("GUI".equals(kind))
			return new NLSMessage(guiNLSMessage_file);
		return null;
	}
}
