/*
 * Drives RpcServer over in-memory streams: one JSON-RPC 2.0 request goes in and the response is
 * parsed with Jackson, for a call to a known method and one to an unknown one.
 */
package com.a.a.bw;

import static org.junit.Assert.assertEquals;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** RpcServer answers JSON-RPC requests for a handler object. */
@RunWith(RobolectricTestRunner.class)
public class RpcServerTest {
	public interface Kitchen {
		int cook(String food, int level);
	}

	private static JsonNode call(RpcServer server, String request) throws Exception {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		server.handleRequest(new ByteArrayInputStream(request.getBytes("UTF-8")), out);
		// Parses whatever handleRequest wrote, so a response that is not JSON fails the test here.
		return new ObjectMapper().readTree(out.toByteArray());
	}

	@Test
	public void answersCallsOfTheHandlerAndErrorsForUnknownMethods() throws Exception {
		RpcServer server = new RpcServer(new Kitchen() {
			public int cook(String food, int level) {
				return food.length() * 10 + level;
			}
		}, Kitchen.class);
		JsonNode answer = call(server, "{\"jsonrpc\":\"2.0\",\"id\":7,\"method\":\"cook\",\"params\":[\"bun\",2]}");
		// cook("bun", 2) gives 3 * 10 + 2 = 32, and the id 7 must come back unchanged.
		assertEquals(32, answer.get("result").asInt());
		assertEquals(7, answer.get("id").asInt());

		JsonNode unknown = call(server, "{\"jsonrpc\":\"2.0\",\"id\":8,\"method\":\"burn\",\"params\":[]}");
		// -32601 is the JSON-RPC 2.0 method-not-found code.
		assertEquals(-32601, unknown.get("error").get("code").asInt());
	}
}
