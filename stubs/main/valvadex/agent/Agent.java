// Stands in for the valvadex agent's weaver: as a class loads, its @Weaving copy is merged into the library's copy.
package valvadex.agent;

import java.io.InputStream;
import java.lang.instrument.ClassFileTransformer;
import java.lang.instrument.Instrumentation;
import java.net.URL;
import java.security.ProtectionDomain;
import java.util.Collections;
import java.util.List;

import org.objectweb.asm.ClassReader;
import org.objectweb.asm.ClassWriter;
import org.objectweb.asm.Opcodes;
import org.objectweb.asm.Type;
import org.objectweb.asm.tree.AbstractInsnNode;
import org.objectweb.asm.tree.AnnotationNode;
import org.objectweb.asm.tree.ClassNode;
import org.objectweb.asm.tree.FieldNode;
import org.objectweb.asm.tree.InsnList;
import org.objectweb.asm.tree.MethodInsnNode;
import org.objectweb.asm.tree.MethodNode;
import org.objectweb.asm.tree.VarInsnNode;

public class Agent implements ClassFileTransformer, Opcodes {
	static final String WEAVING = "Lvalvadex/agent/api/weaving/Weaving;";
	static final String SKIP_LOAD = "Lvalvadex/agent/api/weaving/SkipLoad;";
	static final String ORIGIN = "valvadex/agent/api/weaving/OriginMethod";

	public static void premain(String args, Instrumentation inst) {
		inst.addTransformer(new Agent());
	}

	public byte[] transform(ClassLoader loader, String name, Class<?> redefined, ProtectionDomain domain,
			byte[] bytes) {
		if (loader == null || name == null)
			return null;
		try {
			List<URL> copies = Collections.list(loader.getResources(name + ".class"));
			if (copies.size() < 2)
				return null;
			ClassNode weaving = null, origin = null;
			boolean skipLoad = false;
			for (URL url : copies) {
				ClassNode node = new ClassNode();
				try (InputStream in = url.openStream()) {
					new ClassReader(in).accept(node, 0);
				}
				if (has(node, WEAVING))
					weaving = weaving == null ? node : weaving;
				else if (has(node, SKIP_LOAD))
					skipLoad = true; // only holds weaving classes: the library's copy loads
				else
					origin = origin == null ? node : origin;
			}
			if (origin == null || weaving == null && !skipLoad)
				return null;
			if (weaving != null)
				merge(weaving, origin);
			ClassWriter writer = new ClassWriter(ClassWriter.COMPUTE_MAXS);
			origin.accept(writer);
			return writer.toByteArray();
		} catch (Throwable t) {
			t.printStackTrace();
			return null;
		}
	}

	static boolean has(ClassNode node, String annotation) {
		if (node.invisibleAnnotations != null)
			for (AnnotationNode a : node.invisibleAnnotations)
				if (annotation.equals(a.desc))
					return true;
		return false;
	}

	static void merge(ClassNode weaving, ClassNode origin) {
		next: for (FieldNode f : weaving.fields) {
			for (FieldNode o : origin.fields)
				if (o.name.equals(f.name))
					continue next;
			origin.fields.add(f);
		}
		for (MethodNode m : weaving.methods) {
			if (m.name.equals("<init>") && m.desc.equals("()V"))
				continue; // the compiler's default constructor
			MethodNode old = null;
			for (MethodNode o : origin.methods)
				if (o.name.equals(m.name) && o.desc.equals(m.desc))
					old = o;
			if (old != null && m.name.equals("<clinit>")) {
				// Static field initializers: the weaving's run, without its return, before the original's.
				for (AbstractInsnNode insn : m.instructions.toArray())
					if (insn.getOpcode() == RETURN)
						m.instructions.remove(insn);
				old.instructions.insert(m.instructions);
				continue;
			}
			if (old != null && m.name.equals("<init>")) {
				origin.methods.remove(old);
			} else if (old != null) {
				old.name = "$origin$" + old.name;
				old.access = old.access & ~(ACC_PUBLIC | ACC_PROTECTED) | ACC_PRIVATE;
				callOrigin(m, origin.name, old.name);
			}
			origin.methods.add(m);
		}
	}

	/**
	 * Each OriginMethod call becomes a call of the original, with this and the parameters as they
	 * are at that point.
	 */
	static void callOrigin(MethodNode m, String owner, String originName) {
		boolean isStatic = (m.access & ACC_STATIC) != 0;
		for (AbstractInsnNode insn : m.instructions.toArray()) {
			if (!(insn instanceof MethodInsnNode) || !ORIGIN.equals(((MethodInsnNode) insn).owner))
				continue;
			InsnList call = new InsnList();
			int slot = 0;
			if (!isStatic)
				call.add(new VarInsnNode(ALOAD, slot++));
			for (Type t : Type.getArgumentTypes(m.desc)) {
				call.add(new VarInsnNode(t.getOpcode(ILOAD), slot));
				slot += t.getSize();
			}
			call.add(new MethodInsnNode(isStatic ? INVOKESTATIC : INVOKESPECIAL, owner, originName, m.desc, false));
			m.instructions.insert(insn, call);
			m.instructions.remove(insn);
		}
	}
}
