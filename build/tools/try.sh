#!/usr/bin/env bash
# Tries the out-of-build files under some prefixes again on a private copy and reports on them:
#   build/tools/try.sh NAME PREFIX [PREFIX ...]
# KEPT=1 takes kept-out files under the prefixes back too.
# ROUNDS=N stops after N rounds (ROUNDS=1: the errors with everything in); ALL=1 takes every
# not-yet file back, not only those under the prefixes.
# NAME keeps the copy and the build output apart (/tmp/try-NAME); the shared list is not touched.
# Prints, for each file under the prefixes that still doesn't compile, its first errors.
set -euo pipefail
name=$1; shift
root=$(cd "$(dirname "$0")/../.." && pwd)
dir=/tmp/try-$name
mkdir -p "$dir"
cp "$root/build/out-of-build.txt" "$dir/list.txt"
python3 "$root/build/tools/fixpoint.py" --retry ${KEPT:+--kept} ${ROUNDS:+--rounds $ROUNDS} --only $([ -n "${ALL:-}" ] || echo "$@") --list "$dir/list.txt" --build-dir "$dir/target" --report "$@"
