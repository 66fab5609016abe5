/*
 * Prints a fixed marker line that TestPackageTest looks for in captured output.
 */
package test;

public class GoTest {

	public void test() {
		System.out.println("GoTest.test");
	}
}
